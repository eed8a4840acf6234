package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Flow that either runs [transform] on a wrapped collector before collecting [upstream],
 * or collects [upstream] through an ok wrapper around [transform].
 */
internal class BufferedFlowCollector private constructor(
    private val mode: Byte,               // 0: run transform first, _: wrap the collector
    private val upstream: Flow,
    private val transform: Function2
) : Flow {

    constructor(upstream: Flow, transform: Function2) : this(0x01, upstream, transform)

    /**
     * Argument order selects the mode: passing the transform first picks mode 0.
     */
    constructor(transform: Function2, upstream: Flow) : this(0, upstream, transform)

    override suspend fun collect(collector: FlowCollector) {
        if (mode.toInt() == 0) {
            val wrapper = SafeCollector(collector, coroutineContext)
            try {
                transform.invoke(wrapper)
            } finally {
                wrapper.releaseIntercepted()
            }
            upstream.collect(collector)
        } else {
            upstream.collect(
                ok(
                    collector,
                    transform,
                    5
                )
            )
        }
    }
}
