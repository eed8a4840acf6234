/*
 * Runs an action inside an interaction scope, waiting for the host's tracker to be ready when the
 * scope is inactive. Afterwards, if the scope is inactive, it reports the tracker's start and end.
 * create stores the incoming value in saved as the scope, and step keeps scope and mode in fields
 * across each suspension.
 */
package unnamed

class RetryCoroutine(
    val host: InteractionHost,
    continuation: Resumable?,
    val action: Call1,
    val kind: Byte
) : SuspendBody(2, continuation), Call2 {
    var savedMode: RunMode? = null
    var label: Byte = 0
    var saved: Any? = null

    override fun call(first: Any?, second: Any?): Any? {
        return (create(second as Resumable?, first) as RetryCoroutine).step(Unit)
    }

    override fun create(continuation: Resumable?, value: Any?): Resumable {
        val nextKind: Byte = if (kind.toInt() == 0) 0 else 1
        val copy = RetryCoroutine(host, continuation, action, nextKind)
        copy.saved = value
        return copy
    }

    // Resumable state machine: label records the step to continue from
    override fun step(result: Any?): Any? {
        // mode starts as IMMEDIATE and survives the first two suspensions through savedMode, which
        // is cleared before scope.run.
        var mode: RunMode? = RunMode.IMMEDIATE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var value = result
        val blockResult: Any?
        val stage = label.toInt()
        // Stage 4 resumes after the final isActive check: saved holds the action's result, and the
        // resume value is the Boolean.
        if (stage == 4) {
            blockResult = saved
            Results.checkResult(value)
        } else {
            val scope: InteractionScope
            if (stage == 3) {
                scope = saved as InteractionScope
                Results.checkResult(value)
            } else {
                if (stage == 2) {
                    mode = savedMode
                    scope = saved as InteractionScope
                    Results.checkResult(value)
                } else {
                    if (stage == 1) {
                        mode = savedMode
                        scope = saved as InteractionScope
                        Results.checkResult(value)
                    } else if (stage == 0) {
                        Results.checkResult(value)
                        scope = saved as InteractionScope
                        saved = scope
                        savedMode = mode
                        label = 1
                        val active = scope.isActive(this)
                        if (active === suspended) {
                            return suspended
                        }
                        value = active
                    } else if (stage == 5) {
                        Results.checkResult(value)
                        return value
                    } else {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // An inactive scope waits on the tracker before the action runs. If awaitReady
                    // returns without suspending, execution falls through to the run.
                    if (!(value as Boolean)) {
                        val tracker = host.tracker()
                        saved = scope
                        savedMode = mode
                        label = 2
                        if (tracker.awaitReady(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Kind 0 stays 0, and any other kind becomes 1.
                val blockKind: Byte = if (kind.toInt() == 0) 0 else 1
                val block = JobBlock(null, action, blockKind)
                saved = scope
                savedMode = null
                label = 3
                value = scope.run(mode, block, this)
                if (value === suspended) {
                    return suspended
                }
            }
            // The action's result is kept in saved so it survives the isActive suspension and can
            // be returned at the end.
            saved = value
            label = 4
            val active = scope.isActive(this)
            if (active === suspended) {
                return suspended
            }
            blockResult = value
            value = active
        }
        // An inactive scope after the action makes the tracker report start and end to its
        // listener, and the action's result is returned either way.
        if (!(value as Boolean)) {
            val tracker = host.tracker()
            tracker.listener.report(tracker.start, tracker.end)
        }
        return blockResult
    }
}
