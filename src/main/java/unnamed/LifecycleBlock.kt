package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The block that `repeatOnLifecycle` runs for a screen: collects [flow] into [collector] each time
 * the lifecycle reaches the state again. The completion and the kind are the compiled lambda's.
 */
class LifecycleBlock(
    private val flow: Any?,
    completion: Any?,
    private val collector: Any?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>)
    }
}
