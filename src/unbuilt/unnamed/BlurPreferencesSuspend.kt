package unnamed

import android.content.SharedPreferences

/**
 * Observes one of the blur, dim or grey amount preferences, selected by [type].
 */
internal suspend fun saveBlurPreferences(data: SharedPreferences, type: Int) {
    // Even types are main keys and odd types are lock keys. Defaults are blur 250, dim 128 and
    // grey 0. Any type outside 0–4, negatives included, observes lock_grey_amount.
    when (type) {
        0 -> {
            data.preferenceValues("blur_amount", 250, SettingsComposable(12) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 0))
        }
        1 -> {
            data.preferenceValues("lock_blur_amount", 250, SettingsComposable(13) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 1))
        }
        2 -> {
            data.preferenceValues("dim_amount", 128, SettingsComposable(14) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 2))
        }
        3 -> {
            data.preferenceValues("lock_dim_amount", 128, SettingsComposable(15) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 3))
        }
        4 -> {
            data.preferenceValues("grey_amount", 0, SettingsComposable(16) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 4))
        }
        else -> {
            data.preferenceValues("lock_grey_amount", 0, SettingsComposable(17) as (SharedPreferences, String, Int) -> Int).collect(LmPreference(data, 5))
        }
    }
}
