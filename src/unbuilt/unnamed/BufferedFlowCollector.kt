package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Flow that either runs [transform] on a wrapped collector before collecting [upstream],
 * or collects [upstream] through an ok wrapper around [transform].
 */
internal class BufferedFlowCollector private constructor(
    private val mode: Byte,               // 0: run transform first, _: wrap the collector
    private val upstream: rt0,
    private val transform: l01
) : rt0 {

    constructor(upstream: rt0, transform: l01) : this(0x01, upstream, transform)

    /**
     * Argument order selects the mode: passing the transform first picks mode 0.
     */
    constructor(transform: l01, upstream: rt0) : this(0, upstream, transform)

    override suspend fun b(collector: st0) {
        if (mode.toInt() == 0) {
            val wrapper = yv2(collector, coroutineContext)
            try {
                transform.f(wrapper)
            } finally {
                wrapper.s()
            }
            upstream.b(collector)
        } else {
            upstream.b(
                ok(
                    collector,
                    transform,
                    5
                )
            )
        }
    }
}
