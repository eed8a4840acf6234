/*
 * Wraps one call to target.execute as a two-argument suspend block. invoke builds a fresh copy
 * bound to the given completion and starts it through invokeSuspend, and the started flag
 * separates the first run from a resume.
 */
package unnamed

import kotlin.Unit

class ActionCoroutine : SuspendBlock, Invokable2 {
    var started: Boolean = false
    val kind: Byte
    val target: ActionTarget

    constructor(target: ActionTarget, completion: TaskContinuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(completion as TaskContinuation?, scope as TaskScope?) as ActionCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: TaskContinuation?, value: Any?): TaskContinuation {
        // Any kind other than 0 is copied as kind 1.
        return if (this.kind.toInt() == 0) {
            ActionCoroutine(
                this.target,
                completion,
                0
            )
        } else ActionCoroutine(this.target, completion, 1)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        // On resume after suspension, only a failed result is rethrown; execute is not called
        // again and Unit is returned.
        if (started) ResultUtils.throwOnFailure(result) else {
            ResultUtils.throwOnFailure(result)
            started = true
            if (target.execute(this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
