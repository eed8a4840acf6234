package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.apps.muzei.settings.AboutActivity
import com.google.android.apps.muzei.settings.LOGO_ANIMATION_MILLIS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.nurik.roman.muzei.R
import kotlin.coroutines.Continuation

/** The initial saved state of the logo's animate flag. */
class FlagLambda(private val kind: Byte, private val value: Boolean) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value)
}

/**
 * The about screen's effect on the logo flag: an animated logo plays once, after which the saved
 * flag is off; then [shown] is set.
 */
class StateEffectLambda(
    private val animate: MutableState<Boolean>,
    private val shown: MutableState<Boolean>,
    completion: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (animate.value) {
            delay(LOGO_ANIMATION_MILLIS)
            animate.value = false
        }
        shown.value = true
    }
}

/** Opens the Android Experiments page from the about screen. */
class ActivityLambda(private val activity: AboutActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.about_android_experiment_url)))
        )
    }
}
