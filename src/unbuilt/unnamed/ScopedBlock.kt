package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * Coroutine body that, for kind 0, runs [block] with the received scope and, for any other kind,
 * runs [block] for the received collector inside a new coroutine scope.
 */
class ScopedBlock(
    val block: suspend (Any?) -> Unit,
    val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> block(receiver)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val collector = receiver as FlowCollector2<Any?>
                // The new scope returns only after every child coroutine it starts has finished,
                // so their failures reach this call.
                coroutineScope(ScopedFlow(collector, block, null, 7))
            }
        }
    }
}
