package unnamed;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;
import com.google.android.apps.muzei.MuzeiApplication;
import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService;
import net.nurik.roman.muzei.R;
/**
 * Runs one of many unrelated tasks chosen by kind. The target must be the type its branch casts
 * to, or run throws ClassCastException. Any kind without its own case treats the target as a View.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        // Each case returns on its own, so no case falls through into the next.
        switch (kind) {
            case 12:
                NextArtworkTileService nextArtworkTileService = (NextArtworkTileService) target;
                try {
                    // First asks the system to switch the live wallpaper to MuzeiWallpaperService.
                    // If that activity is missing it tries the live wallpaper chooser, and failing
                    // that it shows a toast.
                    Intent changeIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(nextArtworkTileService, (Class<?>) MuzeiWallpaperService.class)).addFlags(268435456);
                    PendingIntent pendingIntent = PendingIntent.getActivity(nextArtworkTileService, 0, changeIntent, 67108864);
                    // From API 34 the tile starts the PendingIntent. Below that, the plain intent
                    // is started and the panel collapsed.
                    if (Build.VERSION.SDK_INT >= 34) {
                        nextArtworkTileService.startActivityAndCollapse(pendingIntent);
                        return;
                    } else {
                        nextArtworkTileService.startActivityAndCollapse(changeIntent);
                        return;
                    }
                } catch (ActivityNotFoundException notFound) {
                    try {
                        Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(268435456);
                        PendingIntent chooserPendingIntent = PendingIntent.getActivity(nextArtworkTileService, 0, chooserIntent, 67108864);
                        if (Build.VERSION.SDK_INT >= 34) {
                            nextArtworkTileService.startActivityAndCollapse(chooserPendingIntent);
                            return;
                        } else {
                            nextArtworkTileService.startActivityAndCollapse(chooserIntent);
                            return;
                        }
                    } catch (ActivityNotFoundException chooserNotFound) {
                        Toast.makeText(nextArtworkTileService, R.string.error_wallpaper_chooser, 1).show();
                        return;
                    }
                }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
