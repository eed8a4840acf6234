package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment

/**
 * Runs the detail block for [bus] while the lifecycle is at least STARTED.
 */
internal suspend fun collectArtDetailLifecycle(holder: LifecycleOwner, snapshot: Any?, bus: ArtDetailFragment, variant: Byte) {
    val lifecycleState = Lifecycle.State.STARTED
    val flowRef = holder.lifecycle

    val collector = ArtDetailCoroutine2(variant, snapshot, null, bus)
    // The block runs only while the lifecycle is at least STARTED; variant passes through
    // unchanged.
    flowRef.repeatOnLifecycle(lifecycleState) { collector(this) }
}
