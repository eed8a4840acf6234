/*
 * Collects a shared upstream into a SourceStep that pairs the downstream collector with the
 * transform, and passes through the upstream's cached values as they are.
 */
package unnamed

class ConsumerFlow(val upstream: SharedSource, val transform: Transform) : CachedFlow {

    override fun cache(): List<*> {
        return upstream.cache()
    }

    override fun collect(collector: ValueCollector, continuation: Resumable?): Any? {
        val frame: CollectContinuation
        // A resumed frame carries the sign bit in label, and clearing it lets the existing frame
        // be reused instead of allocating a new one.
        if (continuation is CollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = CollectContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Failures.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.checkResult(result)
            // Collecting the upstream never completes normally
            Failures.unexpectedReturn()
            return null
        }
        Results.checkResult(result)
        val step = SourceStep(collector, transform)
        // Label 1 is set before suspending, so any resume lands in the branch that treats a normal
        // return as an error.
        frame.label = 1
        upstream.collect(step, frame)
        return SuspendMarker.COROUTINE_SUSPENDED
    }
}
