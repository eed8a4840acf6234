package unnamed

import androidx.paging.LoadType
import androidx.paging.PageFetcherSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.consumeAsFlow

/** Builds the prepend or append flow of [snapshot] under its lock, then hands it to [snapshot]. */
internal class PrependAppendCoroutine(
    private val snapshot: PageFetcherSnapshot,
    private val mode: Byte  // 0: prepend, _: append
) {

    suspend fun apply(scope: CoroutineScope) {
        invokeSuspend()
    }

    private suspend fun invokeSuspend() {
        val stateHolder = snapshot.stateHolder
        val lock = stateHolder.a
        // The flow is built while holding the lock, and the finally releases it even when building
        // throws.
        lock.lock()
        val flow: BufferedFlowCollector
        try {
            val state = stateHolder.b
            if (mode.toInt() == 0) {
                flow = BufferedFlowCollector(id2(state, null, 1), state.h.consumeAsFlow())
            } else {
                flow = BufferedFlowCollector(id2(state, null, 0), state.i.consumeAsFlow())
            }
        } finally {
            lock.unlock(null)
        }
        val loadType = if (mode.toInt() == 0) LoadType.PREPEND else LoadType.APPEND
        // Hand-off runs after the lock is released, so the hint collector never runs under it.
        snapshot.collectAsGenerationalViewportHints(flow, loadType)
    }
}
