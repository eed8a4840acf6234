/*
 * A gesture listener whose mode byte decides how target is cast. In mode 0 target is a
 * GestureState: every down event is accepted, and a double tap sets scaling and restarts a
 * coroutine job built with the double-tap timeout. In mode 1 target is a PanScaleProxyView whose
 * pan and zoom the callbacks drive. onDown copies the current viewport into tempViewport and stops
 * the scroller, scrolls shift the viewport origin, and flings start the OverScroller and post the
 * update runnable. A lifting double tap animates a zoom, and confirmed taps and long presses run
 * the view's callbacks. onDown casts to PanScaleProxyView for every mode except 0; the other
 * callbacks fall back to SimpleOnGestureListener defaults.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import com.google.android.apps.muzei.util.PanScaleProxyView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class PanScaleGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Selects the behaviour of every callback and the type that target is cast to.
     */
    public final byte mode;
    public final Object target;

    public PanScaleGestureListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        byte mode = this.mode;
        switch (mode) {
            case 0:
                GestureState gestureState = (GestureState) this.target;
                // Throws NullPointerException on a null event before any state changes.
                e.getClass();
                // The double-tap work runs only while the flag's value is false; the event is
                // consumed either way.
                if (!FeatureFlag.value.getValue()) {
                    gestureState.scaling = true;
                    Job job = gestureState.job;
                    // The previous job is cancelled before the new launch, so a second double tap
                    // restarts the timer instead of adding a parallel job.
                    if (job != null) {
                        job.cancel(null);
                    }
                    long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                    gestureState.job = BuildersKt.launch(gestureState.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DoubleTapJob(doubleTapTimeout, gestureState));
                }
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTapEvent(MotionEvent e) {
        byte mode = this.mode;
        switch (mode) {
            case 1:
                e.getClass();
                PanScaleProxyView panScaleProxyView = (PanScaleProxyView) this.target;
                ShortAnimationHelper shortAnimationHelper = panScaleProxyView.animationHelper;
                boolean panScaleEnabled = panScaleProxyView.getPanScaleEnabled();
                // Zoom only when the double-tap gesture lifts without an interaction in progress
                if (panScaleEnabled && !panScaleProxyView.interacting && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The helper is marked finished before startZoom, and it is reopened below
                    // with new start and end zoom values.
                    shortAnimationHelper.finished = true;
                    panScaleProxyView.startZoom(e.getX(), e.getY(), panScaleProxyView.pivot);
                    boolean zoomIn = true;
                    // The start zoom is the reciprocal of the viewport's height when the relative
                    // aspect ratio exceeds 1, else of its width. A width of 1.0 gives 1.0, below
                    // 1.5, so the zoom goes to 2.0; a width of 0.5 gives 2.0, so it goes back to
                    // 1.0.
                    float desiredZoom = 1.0f / (panScaleProxyView.getRelativeAspectRatio() > 1.0f ? panScaleProxyView.getCurrentViewport().height() : panScaleProxyView.getCurrentViewport().width());
                    if (!(desiredZoom < 1.5f)) {
                        zoomIn = false;
                    }
                    float zoomTo = zoomIn ? 2.0f : 1.0f;
                    long now = SystemClock.elapsedRealtime();
                    shortAnimationHelper.startTime = now;
                    shortAnimationHelper.endZoom = zoomTo;
                    shortAnimationHelper.finished = false;
                    shortAnimationHelper.startZoom = desiredZoom;
                    panScaleProxyView.updateViewport();
                    DispatchRunnable updateRunnable = panScaleProxyView.updateRunnable;
                    Handler handler = panScaleProxyView.getHandler();
                    // The runnable is removed before posting so at most one copy is queued.
                    // Nothing is posted while getHandler returns null.
                    if (handler != null) {
                        handler.removeCallbacks(updateRunnable);
                        handler.post(updateRunnable);
                    }
                    // Each handled double tap replaces the view's scale detector with a new one
                    // that has quick scale enabled.
                    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(panScaleProxyView.getContext(), panScaleProxyView.scaleListener);
                    scaleGestureDetector.setQuickScaleEnabled(true);
                    panScaleProxyView.scaleDetector = scaleGestureDetector;
                    return true;
                }
                // Down and move events of the double tap, or taps while disabled or interacting,
                // are not consumed.
                return false;
            default:
                return super.onDoubleTapEvent(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        byte mode = this.mode;
        Object target = this.target;
        e.getClass();
        switch (mode) {
            case 0:
                // Mode 0 accepts every gesture start so later callbacks are delivered.
                return true;
            default:
                PanScaleProxyView panScaleProxyView = (PanScaleProxyView) target;
                boolean panScaleEnabled = panScaleProxyView.getPanScaleEnabled();
                // Returning false when pan and zoom are disabled declines the rest of the gesture.
                if (!panScaleEnabled) {
                    return false;
                }
                // Clears interacting, snapshots the viewport, and stops any fling in progress, so
                // a touch halts motion.
                panScaleProxyView.interacting = false;
                panScaleProxyView.tempViewport.set(panScaleProxyView.getCurrentViewport());
                panScaleProxyView.scroller.forceFinished(true);
                return true;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1:
                e2.getClass();
                PanScaleProxyView panScaleProxyView = (PanScaleProxyView) target;
                boolean panScaleEnabled = panScaleProxyView.getPanScaleEnabled();
                if (!panScaleEnabled) {
                    return false;
                }
                // Velocities are negated so the scroll position moves opposite to the finger.
                int contentVelocityX = (int) -velocityX;
                int contentVelocityY = (int) -velocityY;
                Point contentSize = panScaleProxyView.scratchPoint;
                panScaleProxyView.fillContentSize(contentSize);
                RectF viewport = panScaleProxyView.tempViewport;
                viewport.set(panScaleProxyView.baseViewport);
                // The start is in pixels: content size times the base viewport's left or top
                // fraction. With content 2000 px wide and left 0.25, startX is 500.
                int startX = (int) (contentSize.x * viewport.left);
                int startY = (int) (contentSize.y * viewport.top);
                OverScroller scroller = panScaleProxyView.scroller;
                scroller.forceFinished(true);
                // The range runs from 0 to the content size minus the content width or height,
                // with half of that width or height as overscroll. For content 2000 px wide and
                // contentWidth 1000, x stays in [0, 1000] with 500 px of overscroll.
                scroller.fling(startX, startY, contentVelocityX, contentVelocityY, 0, contentSize.x - panScaleProxyView.contentWidth, 0, contentSize.y - panScaleProxyView.contentHeight, panScaleProxyView.contentWidth / 2, panScaleProxyView.contentHeight / 2);
                DispatchRunnable updateRunnable = panScaleProxyView.updateRunnable;
                Handler handler = panScaleProxyView.getHandler();
                if (handler != null) {
                    handler.removeCallbacks(updateRunnable);
                    handler.post(updateRunnable);
                }
                // The viewport is updated after the runnable is posted.
                panScaleProxyView.updateViewport();
                return true;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1:
                e.getClass();
                ((PanScaleProxyView) target).getOnLongPress().run();
                break;
            default:
                super.onLongPress(e);
                break;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1:
                e2.getClass();
                PanScaleProxyView panScaleProxyView = (PanScaleProxyView) target;
                if (!panScaleProxyView.getPanScaleEnabled()) {
                    return false;
                }
                // Pixel distances become viewport units by scaling with viewport size over content
                // size. A viewport width of 0.5, contentWidth 1000 and distanceX 100 give deltaX
                // 0.05.
                float deltaX = (panScaleProxyView.getCurrentViewport().width() * distanceX) / panScaleProxyView.contentWidth;
                float deltaY = (panScaleProxyView.getCurrentViewport().height() * distanceY) / panScaleProxyView.contentHeight;
                panScaleProxyView.fillContentSize(panScaleProxyView.scratchPoint);
                // The origin moves by the deltas from the current viewport, not from the onDown
                // snapshot.
                panScaleProxyView.setViewportOrigin(panScaleProxyView.getCurrentViewport().left + deltaX, panScaleProxyView.getCurrentViewport().top + deltaY);
                return true;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1:
                e.getClass();
                ((PanScaleProxyView) target).getOnSingleTapUp().run();
                return true;
            default:
                return super.onSingleTapConfirmed(e);
        }
    }
}
