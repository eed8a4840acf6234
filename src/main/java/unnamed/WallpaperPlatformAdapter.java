/*
 * Keeps the wallpaper's grey, dim and blur amounts, with separate lock-screen amounts, in a
 * preferences file named "wallpaper_preferences". Older values are moved into it first. When the
 * user is unlocked, getWallpaperPreferences runs migrateLegacyPreferences from the default
 * preferences into the app file. When a device-protected context exists, it then runs it again
 * from the app file into the device-protected file. Each run is guarded by a
 * "migrated_from_default" marker written into its source file. The device-protected file is
 * returned when available, otherwise the app file, after any leftover lock-screen flag in it is
 * turned into per-value lock amounts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.os.UserManagerCompat;

/**
 * The effect preferences of the wallpaper: the file they live in and the migration of older ones.
 */
public final class WallpaperPlatformAdapter {
    /** The instance whose lock orders callers of getWallpaperPreferences. */
    public static final WallpaperPlatformAdapter PREFERENCES = new WallpaperPlatformAdapter((byte) 1);
    public final byte kind;

    public WallpaperPlatformAdapter(byte kind) {
        this.kind = kind;
    }

    // Moves the wallpaper values out of the legacy file once, deriving the lock-screen amounts it
    // lacks
    public static void migrateLegacyPreferences(SharedPreferences legacy, SharedPreferences current) {
        // The marker is read from and written to the source file, so a repeat call with the same
        // source returns here and leaves both files untouched.
        if (legacy.getBoolean("migrated_from_default", false)) {
            return;
        }
        SharedPreferences.Editor legacyEditor = legacy.edit();
        SharedPreferences.Editor currentEditor = current.edit();
        // Read before its removal is queued; when the key is absent it counts as false, and lock
        // amounts then come from the stored lock values or the home amounts.
        boolean disable = legacy.getBoolean("disable_blur_when_screen_locked_enabled", false);
        legacyEditor.remove("disable_blur_when_screen_locked_enabled");
        if (legacy.contains("grey_amount")) {
            int grey = legacy.getInt("grey_amount", 0);
            currentEditor.putInt("grey_amount", grey);
            // The lock amount that the legacy file holds moves with it; else it copies the home
            // amount. The flag sets it to 0: grey 40 with the flag gives grey_amount 40 and
            // lock_grey_amount 0.
            currentEditor.putInt("lock_grey_amount", disable ? 0 : legacy.getInt("lock_grey_amount", grey));
            legacyEditor.remove("grey_amount");
        } else if (disable || legacy.contains("lock_grey_amount")) {
            currentEditor.putInt("lock_grey_amount", disable ? 0 : legacy.getInt("lock_grey_amount", 0));
        }
        // Dim and blur go through the same three cases as grey.
        if (legacy.contains("dim_amount")) {
            int dim = legacy.getInt("dim_amount", 0);
            currentEditor.putInt("dim_amount", dim);
            currentEditor.putInt("lock_dim_amount", disable ? 0 : legacy.getInt("lock_dim_amount", dim));
            legacyEditor.remove("dim_amount");
        } else if (disable || legacy.contains("lock_dim_amount")) {
            currentEditor.putInt("lock_dim_amount", disable ? 0 : legacy.getInt("lock_dim_amount", 0));
        }
        if (legacy.contains("blur_amount")) {
            int blur = legacy.getInt("blur_amount", 0);
            currentEditor.putInt("blur_amount", blur);
            currentEditor.putInt("lock_blur_amount", disable ? 0 : legacy.getInt("lock_blur_amount", blur));
            legacyEditor.remove("blur_amount");
        } else if (disable || legacy.contains("lock_blur_amount")) {
            currentEditor.putInt("lock_blur_amount", disable ? 0 : legacy.getInt("lock_blur_amount", 0));
        }
        // The marker and the removals go through the legacy editor and the new values through the
        // other, and the two apply calls are separate, so the two files are not written as one
        // step.
        legacyEditor.putBoolean("migrated_from_default", true);
        legacyEditor.apply();
        currentEditor.apply();
    }

    /**
     * Synchronized on the instance, so callers that share PREFERENCES run the migrations one at a
     * time.
     */
    public synchronized SharedPreferences getWallpaperPreferences(final Context context) {
        final String sharedPreferencesName = "wallpaper_preferences";
        // Create Device Protected Storage Context (Direct Boot Storage Context)
        final Context deviceProtectedContext = context.createDeviceProtectedStorageContext();

        // Migration reads credential-protected files, which can only be read after the user
        // unlocks; before that, no migration runs and the device-protected file is returned as it
        // is.
        if (UserManagerCompat.isUserUnlocked(context)) {
            // Migration from default shared preferences to new separate file
            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            final SharedPreferences appPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            migrateLegacyPreferences(defaultPreferences, appPreferences);

            if (deviceProtectedContext != null) {
                // Move the values on into device protected storage
                final SharedPreferences deviceProtectedPreferences = deviceProtectedContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
                // Chains the move: the app file now acts as the source, so its values move on and
                // it gets its own migrated_from_default marker, separate from the default file's.
                migrateLegacyPreferences(appPreferences, deviceProtectedPreferences);
            }
        }

        final SharedPreferences finalPreferences;
        if (deviceProtectedContext != null) {
            // Context.getSharedPreferences hands back the cached instance for a file, the same one
            // migration wrote to, so its values are visible in memory even before apply finishes
            // on disk.
            finalPreferences = deviceProtectedContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        } else {
            finalPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        }

        // Replace the old lock-screen flag by per-value lock amounts
        if (finalPreferences.contains("disable_blur_when_screen_locked_enabled")) {
            SharedPreferences.Editor editor = finalPreferences.edit();
            boolean disableBlur = finalPreferences.getBoolean("disable_blur_when_screen_locked_enabled", false);

            if (finalPreferences.contains("grey_amount")) {
                int oldGrey = finalPreferences.getInt("grey_amount", 0);
                editor.putInt("lock_grey_amount", disableBlur ? 0 : oldGrey);
            } else if (disableBlur) {
                editor.putInt("lock_grey_amount", 0);
            }

            if (finalPreferences.contains("dim_amount")) {
                int oldDim = finalPreferences.getInt("dim_amount", 0);
                editor.putInt("lock_dim_amount", disableBlur ? 0 : oldDim);
            } else if (disableBlur) {
                editor.putInt("lock_dim_amount", 0);
            }

            if (finalPreferences.contains("blur_amount")) {
                int oldBlur = finalPreferences.getInt("blur_amount", 0);
                editor.putInt("lock_blur_amount", disableBlur ? 0 : oldBlur);
            } else if (disableBlur) {
                editor.putInt("lock_blur_amount", 0);
            }

            editor.remove("disable_blur_when_screen_locked_enabled");
            // apply updates the in-memory values at once, so the returned object already lacks the
            // flag and carries the new lock amounts.
            editor.apply();
        }

        return finalPreferences;
    }
}
