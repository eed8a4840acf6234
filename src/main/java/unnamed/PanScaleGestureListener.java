package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * mode selects the target type: 0 means a GestureState and 1 means a PanScaleProxyView. In a mode
 * with no handler, each callback falls through to the default behaviour.
 */
public final class PanScaleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final byte mode;
    public final Object target;

    public PanScaleGestureListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        byte b = this.mode;
        switch (b) {
            case 0:
                GestureState gestureState = (GestureState) this.target;
                // getClass() throws NullPointerException on a null event.
                e.getClass();
                if (!((Boolean) FeatureFlag.value.getValue()).booleanValue()) {
                    gestureState.scaling = true;
                    // Only one timer job is pending at a time; a new double tap cancels the
                    // previous one.
                    Job job = gestureState.job;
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


    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        byte b = this.mode;
        Object obj = this.target;
        motionEvent.getClass();
        switch (b) {
            case 0:
                // Returning true claims the gesture so later events keep being delivered.
                return true;
            default:
                throw new IllegalArgumentException("mode " + b);
        }
    }
}
