package unnamed

/** Builds the prepend or append flow of [source] under its lock, then hands it to [source]. */
internal class PrependAppendCoroutine(
    private val source: gd2,
    private val mode: Byte  // 0: prepend, _: append
) {

    suspend fun apply(scope: ma0) {
        invokeSuspend()
    }

    private suspend fun invokeSuspend() {
        val state = source.h
        val lock = state.a
        // The flow is built while holding the lock, and the finally releases it even when building
        // throws.
        lock.f()
        val flow: BufferedFlowCollector
        try {
            val target = state.b
            if (mode.toInt() == 0) {
                flow = BufferedFlowCollector(id2(target, null, 1), ub0.m(target.h))
            } else {
                flow = BufferedFlowCollector(id2(target, null, 0), ub0.m(target.i))
            }
        } finally {
            lock.b(null)
        }
        val dir = if (mode.toInt() == 0) dq1.PREPEND else dq1.APPEND
        // Hand-off runs after the lock is released, so source.a never runs under it.
        source.a(flow, dir)
    }
}
