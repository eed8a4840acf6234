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
            preferenceFlow(data, "blur_amount", 250, IntPreferenceGetter(12)).observe(LmPreference(data, 0))
        }
        1 -> {
            preferenceFlow(data, "lock_blur_amount", 250, IntPreferenceGetter(13)).observe(LmPreference(data, 1))
        }
        2 -> {
            preferenceFlow(data, "dim_amount", 128, IntPreferenceGetter(14)).observe(LmPreference(data, 2))
        }
        3 -> {
            preferenceFlow(data, "lock_dim_amount", 128, IntPreferenceGetter(15)).observe(LmPreference(data, 3))
        }
        4 -> {
            preferenceFlow(data, "grey_amount", 0, IntPreferenceGetter(16)).observe(LmPreference(data, 4))
        }
        else -> {
            preferenceFlow(data, "lock_grey_amount", 0, IntPreferenceGetter(17)).observe(LmPreference(data, 5))
        }
    }
}
