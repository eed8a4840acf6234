/*
 * Collects one integer preference picked by type. Lock-screen variants sit at odd indexes: 0 and 1
 * are blur (default 250), 2 and 3 are dim (default 128), and 4 and 5 are grey (default 0). Each
 * branch passes the key, the default and a cast SettingsComposable reader to preferenceValues,
 * then collects the result into an LmPreference built from prefs and that index.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Observes one of the blur, dim or grey amount preferences, selected by [type].
 */
internal suspend fun observeBlurPreferences(prefs: SharedPreferences, type: Int) {
    when (type) {
        0 -> {
            prefs.preferenceValues("blur_amount", 250, SettingsComposable(12) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 0))
        }
        1 -> {
            prefs.preferenceValues("lock_blur_amount", 250, SettingsComposable(13) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 1))
        }
        2 -> {
            prefs.preferenceValues("dim_amount", 128, SettingsComposable(14) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 2))
        }
        3 -> {
            prefs.preferenceValues("lock_dim_amount", 128, SettingsComposable(15) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 3))
        }
        4 -> {
            prefs.preferenceValues("grey_amount", 0, SettingsComposable(16) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 4))
        }
        else -> {
            // The else branch covers type 5 and any other value, such as -1 or 9. All of them
            // observe lock_grey_amount with collector index 5.
            prefs.preferenceValues("lock_grey_amount", 0, SettingsComposable(17) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(prefs, 5))
        }
    }
}
