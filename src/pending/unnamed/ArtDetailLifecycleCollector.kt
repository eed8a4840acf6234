package unnamed

import com.google.android.apps.muzei.ArtDetailFragment

/**
 * Runs the detail block for [bus] while the lifecycle is at least STARTED.
 */
internal suspend fun collectArtDetailLifecycle(holder: ViewLifecycleHolder, snapshot: DetailSnapshot, bus: ArtDetailFragment, variant: Byte) {
    val lifecycleState = LifecycleState.STARTED
    // The holder is initialized before its lifecycle is read.
    holder.initialize()
    val flowRef = holder.lifecycle

    val collector = ArtDetailCoroutine2(snapshot, null, bus, variant)
    // The block runs only while the lifecycle is at least STARTED; variant passes through
    // unchanged.
    repeatWhileInState(flowRef, lifecycleState, collector)
}
