/*
 * Gesture listener that keeps a target and a mode byte but, for every mode, answers double taps
 * and down events with the SimpleOnGestureListener defaults.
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

public final class PanScaleGestureListener extends GestureDetector.SimpleOnGestureListener {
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
            // Only a default branch exists, so mode does not change the result.
            default:
                return super.onDoubleTap(e);
        }
    }
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        byte mode = this.mode;
        // Throws NullPointerException on a null event before the default runs.
        e.getClass();
        switch (mode) {
            default:
                // The library default returns false.
                return super.onDown(e);
        }
    }
}
