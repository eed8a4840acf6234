package com.google.android.apps.muzei.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.SystemClock
import com.google.android.apps.muzei.settings.MAX_BLUR_AMOUNT
import com.google.android.apps.muzei.settings.MAX_DIM_AMOUNT
import com.google.android.apps.muzei.settings.MAX_GREY_AMOUNT
import unnamed.BlurFrame
import unnamed.PictureTexture
import unnamed.QuadProgram
import unnamed.WallpaperPlatformAdapter
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the artwork on the wallpaper's GL surface: [background] holds the artwork at blur levels
 * 0..[blurKeyframes] (each level half the size of the one before, stretched back by the GPU),
 * [overlay] the previous artwork while the new one fades in. The blur, dim and grey amounts come
 * from the effect keys of the home or lock screen.
 */
class MuzeiBlurRenderer(
    @JvmField val context: Context,
    @JvmField val previewMode: Boolean = false,
    @JvmField val demoMode: Boolean = false
) : GLSurfaceView.Renderer {
    @JvmField val blurKeyframes = 3
    @JvmField val viewMatrix = FloatArray(16)
    @JvmField val modelMatrix = FloatArray(16)
    @JvmField val blurAnimator = BlurAnimator()
    @JvmField var aspectRatio = 1f
    @JvmField var zoom = 1f
    @JvmField val viewport = RectF()
    @JvmField var panFraction = 0.5f
    @JvmField var viewportSyncEnabled = false
    @JvmField val background = BlurFrame(this, 0)
    @JvmField val overlay = BlurFrame(this, 1)

    private val prefs = WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(context)
    var blurKey = "blur_amount"
        private set
    @JvmField var blurAmount = prefs.getInt(blurKey, 250)
    @JvmField var dimKey = "dim_amount"
    @JvmField var dimAmount = prefs.getInt(dimKey, 128)
    @JvmField var greyKey = "grey_amount"
    @JvmField var greyAmount = if (demoMode) 0 else prefs.getInt(greyKey, 0)

    /** The artwork last given to the renderer. */
    @Volatile
    var bitmap: Bitmap? = null
        private set

    /** False while the artwork is shown without blur (the "temp" gesture). */
    var isBlurred = true
        private set

    /** The colours of the artwork, for the engine's onComputeColors (API 27+). */
    @Volatile
    var colors: Any? = null

    private var surfaceAspect = 1f

    init {
        // The eye 2 in front of the quad keeps it inside the projection's near (1) and far (10) planes.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 2f, 0f, 0f, -1f, 0f, 1f, 0f)
        Matrix.setIdentityM(modelMatrix, 0)
        blurAnimator.currentValue = targetBlurLevel()
    }

    /** Reads the blur amount under [key] (a home or lock key) and animates towards it. */
    fun setBlurKey(key: String) {
        blurKey = key
        blurAmount = prefs.getInt(key, 250)
        blurAnimator.start(targetBlurLevel())
    }

    fun setIsBlurred(blurred: Boolean) {
        isBlurred = blurred
        blurAnimator.start(targetBlurLevel())
    }

    /** The blur level the amount asks for: 0..[MAX_BLUR_AMOUNT] maps to 0..[blurKeyframes]. */
    fun targetBlurLevel(): Float =
        if (isBlurred) blurKeyframes * blurAmount.coerceIn(0, MAX_BLUR_AMOUNT) / MAX_BLUR_AMOUNT.toFloat() else 0f

    /** Runs on the GL thread: the new artwork replaces the textures of [background]. */
    fun setImage(image: Bitmap) {
        overlay.releaseTextures()
        background.releaseTextures()
        bitmap = image
        var level = image
        for (i in 0..blurKeyframes) {
            background.textures[i] = PictureTexture(level)
            level = Bitmap.createScaledBitmap(level, maxOf(1, level.width / 2), maxOf(1, level.height / 2), true)
        }
        background.enabled = true
        updateAspectRatio()
    }

    private fun updateAspectRatio() {
        val image = bitmap ?: return
        aspectRatio = surfaceAspect / (image.width.toFloat() / image.height)
        background.updateMatrices()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        QuadProgram.create()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        surfaceAspect = width.toFloat() / height
        updateAspectRatio()
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        blurAnimator.tick()
        background.updateMatrices()
        QuadProgram.setEffects(greyAmount.coerceIn(0, MAX_GREY_AMOUNT) / MAX_GREY_AMOUNT.toFloat(),
            dimAmount.coerceIn(0, MAX_DIM_AMOUNT) / MAX_DIM_AMOUNT.toFloat())
        background.drawBlur(1f)
    }

    /** The animated blur level that [BlurFrame] reads as [currentValue]. */
    class BlurAnimator {
        @JvmField var currentValue = 0f
        private var from = 0f
        private var to = 0f
        private var startTime = 0L

        fun start(target: Float) {
            from = currentValue
            to = target
            startTime = SystemClock.uptimeMillis()
        }

        fun tick() {
            val fraction = ((SystemClock.uptimeMillis() - startTime) / 750f).coerceIn(0f, 1f)
            currentValue = from + (to - from) * fraction
        }
    }
}
