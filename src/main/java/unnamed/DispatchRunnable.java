/*
 * Runs one of two deferred tasks picked by a byte code. Kind 12 asks the system to open the live
 * wallpaper preview for the app's wallpaper service from a quick settings tile, falls back to the
 * general live wallpaper chooser, and finally shows a toast. Kind 13 advances one frame of fling
 * and zoom animation on a pan/scale view, and reposts the view's update runnable while anything
 * moved. That runnable therefore repeats frame by frame until both the scroller and the zoom
 * helper are done.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.OverScroller;
import android.widget.Toast;
import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService;
import com.google.android.apps.muzei.util.PanScaleProxyView;
import net.nurik.roman.muzei.R;

/**
 * Runs one of many unrelated tasks chosen by kind. The target must be the type its branch casts
 * to, or run throws ClassCastException. A kind without its own case throws IllegalArgumentException.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run; fixed at construction.
     */
    public final byte kind;
    /**
     * The object the chosen branch casts and acts on.
     */
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 12:
                NextArtworkTileService nextArtworkTileService = (NextArtworkTileService) target;
                try {
                    // The intent names the wallpaper service component so the preview opens for it
                    // directly; NEW_TASK is set because the activity is started from a service
                    // context.
                    Intent changeIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(nextArtworkTileService, MuzeiWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(nextArtworkTileService, 0, changeIntent, PendingIntent.FLAG_IMMUTABLE);
                    // From API 34 the tile service must be given a PendingIntent, while older
                    // releases take the Intent itself, so both forms exist before this check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        nextArtworkTileService.startActivityAndCollapse(pendingIntent);
                        return;
                    } else {
                        nextArtworkTileService.startActivityAndCollapse(changeIntent);
                        return;
                    }
                } catch (ActivityNotFoundException notFound) {
                    // Reached only when the direct preview activity is missing; the chooser lists
                    // all live wallpapers instead.
                    try {
                        Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent chooserPendingIntent = PendingIntent.getActivity(nextArtworkTileService, 0, chooserIntent, PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            nextArtworkTileService.startActivityAndCollapse(chooserPendingIntent);
                            return;
                        } else {
                            nextArtworkTileService.startActivityAndCollapse(chooserIntent);
                            return;
                        }
                    } catch (ActivityNotFoundException chooserNotFound) {
                        // Neither activity could be found, so nothing is launched and the user
                        // only sees a long toast.
                        Toast.makeText(nextArtworkTileService, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            case 13:
                PanScaleProxyView panScaleProxyView = (PanScaleProxyView) target;
                OverScroller scroller = panScaleProxyView.scroller;
                RectF startViewport = panScaleProxyView.tempViewport;
                ShortAnimationHelper shortAnimationHelper = panScaleProxyView.animationHelper;
                Point contentSize = panScaleProxyView.scratchPoint;
                PointF pivot = panScaleProxyView.pivot;
                boolean needsInvalidate = false;
                // computeScrollOffset returns true while a fling is still running and updates the
                // scroller's current position.
                if (scroller.computeScrollOffset()) {
                    panScaleProxyView.fillContentSize(contentSize);
                    int currX = scroller.getCurrX();
                    int currY = scroller.getCurrY();
                    // The scroller works in content pixels while the viewport origin is a fraction
                    // of the content size; for example currX 300 on a content width of 1200 gives
                    // an origin x of 0.25.
                    panScaleProxyView.setViewportOrigin((currX * 1.0f) / contentSize.x, (currY * 1.0f) / contentSize.y);
                    needsInvalidate = true;
                }
                if (!shortAnimationHelper.finished) {
                    long elapsed = SystemClock.elapsedRealtime() - shortAnimationHelper.startTime;
                    int duration = shortAnimationHelper.shortAnimTime;
                    // Once elapsed time reaches the short animation duration, the helper is marked
                    // finished and the viewport keeps the value from the last frame drawn.
                    if (elapsed < duration) {
                        float fraction = shortAnimationHelper.interpolator.getInterpolation((float) elapsed / duration);
                        // Linear blend of start and end zoom by the interpolated fraction; start
                        // 1, end 2 and fraction 0.5 give zoom 1.5.
                        float zoom = shortAnimationHelper.startZoom + (shortAnimationHelper.endZoom - shortAnimationHelper.startZoom) * fraction;
                        float aspectRatio = panScaleProxyView.getRelativeAspectRatio();
                        float newHeight;
                        float newWidth;
                        // The longer side gets 1/zoom and the other side is scaled by the relative
                        // aspect ratio: ratio 2 with zoom 2 gives height 0.5 and width 0.25, while
                        // ratio 0.5 gives width 0.5 and height 0.25.
                        if (aspectRatio > 1.0f) {
                            newHeight = 1.0f / zoom;
                            newWidth = newHeight / aspectRatio;
                        } else {
                            newWidth = 1.0f / zoom;
                            newHeight = aspectRatio * newWidth;
                        }
                        // The pivot's fractional place inside the starting viewport is held fixed,
                        // so the content under the pivot stays put as the viewport shrinks or
                        // grows.
                        float focusX = (pivot.x - startViewport.left) / startViewport.width();
                        float focusY = (pivot.y - startViewport.top) / startViewport.height();
                        // Worked case: pivot x 0.5 and a start viewport with left 0.25 and width
                        // 0.5 give focusX 0.5, so a new width of 0.25 spans 0.375 to 0.625.
                        panScaleProxyView.getCurrentViewport().set(pivot.x - (newWidth * focusX), pivot.y - (newHeight * focusY), pivot.x + ((1.0f - focusX) * newWidth), pivot.y + ((1.0f - focusY) * newHeight));
                        panScaleProxyView.updateViewport();
                        needsInvalidate = true;
                    } else {
                        shortAnimationHelper.finished = true;
                    }
                }
                // Invalidating redraws this frame, and removing before posting keeps at most one
                // copy of the update runnable queued on the handler.
                if (needsInvalidate) {
                    panScaleProxyView.invalidate();
                    Runnable runnable = panScaleProxyView.updateRunnable;
                    Handler viewHandler = panScaleProxyView.getHandler();
                    // A detached view has no handler, so the animation stops here until something
                    // posts the runnable again.
                    if (viewHandler != null) {
                        viewHandler.removeCallbacks(runnable);
                        viewHandler.post(runnable);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
