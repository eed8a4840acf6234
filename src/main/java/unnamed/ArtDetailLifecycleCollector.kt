package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment

/**
 * Runs the detail block for [fragment] while the lifecycle is at least STARTED.
 */
internal suspend fun collectArtDetailLifecycle(owner: LifecycleOwner, first: Any?, fragment: ArtDetailFragment, caseIndex: Byte) {
    val lifecycle = owner.lifecycle

    val block = ArtDetailCoroutine2(caseIndex, first, null, fragment)
    // The block runs only while the lifecycle is at least STARTED; caseIndex passes through
    // unchanged.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) }
}
