package com.google.android.apps.muzei.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.OverScroller
import unnamed.DispatchRunnable
import unnamed.PanScaleGestureListener
import unnamed.ShortAnimationHelper

/**
 * Draws nothing: turns pans, flings, pinches and double taps into a viewport, the visible part of
 * the image as fractions of its width and height (0 to 1).
 */
class PanScaleProxyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    @JvmField val animationHelper = ShortAnimationHelper(context)
    @JvmField var interacting = false
    /** The viewport point under a double tap, which keeps its place while zooming. */
    @JvmField val pivot = PointF()
    @JvmField val updateRunnable = DispatchRunnable(this, 13)
    @JvmField val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            interacting = true
            return panScaleEnabled
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val focusX = baseViewport.left + baseViewport.width() * detector.focusX / contentWidth
            val focusY = baseViewport.top + baseViewport.height() * detector.focusY / contentHeight
            val scale = detector.scaleFactor
            baseViewport.set(
                focusX - (focusX - baseViewport.left) / scale, focusY - (focusY - baseViewport.top) / scale,
                focusX + (baseViewport.right - focusX) / scale, focusY + (baseViewport.bottom - focusY) / scale
            )
            updateViewport()
            return true
        }
    }
    @JvmField var scaleDetector = ScaleGestureDetector(context, scaleListener)
    private val gestureDetector = GestureDetector(context, PanScaleGestureListener(this, 1))
    @JvmField val tempViewport = RectF()
    @JvmField val scroller = OverScroller(context)
    @JvmField val scratchPoint = Point()
    @JvmField val baseViewport = RectF(0f, 0f, 1f, 1f)
    /** The view's size in pixels. */
    @JvmField var contentWidth = 1
    @JvmField var contentHeight = 1

    var panScaleEnabled = true
    var onViewportChanged = Runnable {}
    var onLongPress = Runnable {}
    var onSingleTapUp = Runnable {}

    val currentViewport: RectF
        get() = baseViewport

    /** The image's aspect ratio over the view's: above 1 the viewport spans the image's height. */
    var relativeAspectRatio = 1f
        set(value) {
            field = value
            updateViewport()
        }

    fun setViewport(viewport: RectF) {
        baseViewport.set(viewport)
        updateViewport()
    }

    /** Fills [pivot] with the viewport point under the view point ([x], [y]). */
    fun startZoom(x: Float, y: Float, pivot: PointF): Boolean {
        if (x < 0 || x > contentWidth || y < 0 || y > contentHeight) return false
        pivot.set(
            baseViewport.left + baseViewport.width() * x / contentWidth,
            baseViewport.top + baseViewport.height() * y / contentHeight
        )
        return true
    }

    /** The whole image's size in pixels at the current zoom. */
    fun fillContentSize(size: Point) {
        size.set((contentWidth / baseViewport.width()).toInt(), (contentHeight / baseViewport.height()).toInt())
    }

    fun setViewportOrigin(x: Float, y: Float) {
        baseViewport.offsetTo(x, y)
        updateViewport()
    }

    /**
     * Keeps the viewport inside the image, with the aspect ratio of the view, between the whole
     * image on its limiting axis (zoom 1) and [MAX_ZOOM]; then tells [onViewportChanged].
     */
    fun updateViewport() {
        val limiting = if (relativeAspectRatio > 1f) baseViewport.height() else baseViewport.width()
        val zoom = (1f / limiting).takeIf { it.isFinite() }?.coerceIn(1f, MAX_ZOOM) ?: 1f
        val width = if (relativeAspectRatio > 1f) 1f / zoom / relativeAspectRatio else 1f / zoom
        val height = if (relativeAspectRatio > 1f) 1f / zoom else relativeAspectRatio / zoom
        val left = (baseViewport.centerX() - width / 2).coerceIn(0f, 1f - width)
        val top = (baseViewport.centerY() - height / 2).coerceIn(0f, 1f - height)
        baseViewport.set(left, top, left + width, top + height)
        onViewportChanged.run()
        postInvalidateOnAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        contentWidth = maxOf(w, 1)
        contentHeight = maxOf(h, 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val scaled = scaleDetector.onTouchEvent(event)
        return gestureDetector.onTouchEvent(event) || scaled || super.onTouchEvent(event)
    }

    companion object {
        const val MAX_ZOOM = 4f
    }
}
