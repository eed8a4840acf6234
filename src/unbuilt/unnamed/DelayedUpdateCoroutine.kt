/*
 * Animates an AnimatedValue to a fixed target with the owner's current spec, as a one-shot
 * suspendable body that each call builds fresh.
 */
package unnamed

class DelayedUpdateCoroutine(
    val animated: AnimatedValue,
    val target: Float,
    val owner: MotionOwner,
    continuation: Resumable?,
    val kind: Byte
) : SuspendBody(2, continuation), Call2 {
    var started = false

    override fun call(first: Any?, second: Any?): Any? {
        return (create(second as Resumable?, first) as DelayedUpdateCoroutine).step(Unit)
    }

    override fun create(continuation: Resumable?, value: Any?): Resumable {
        // Kind 0 stays 0, and any other kind becomes 1.
        val nextKind: Byte = if (kind.toInt() == 0) 0 else 1
        return DelayedUpdateCoroutine(animated, target, owner, continuation, nextKind)
    }

    override fun step(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        if (started) {
            if (!started) {
                Failures.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.checkResult(result)
        } else {
            Results.checkResult(result)
            val targetValue = DelayValue(target)
            val spec = owner.spec
            // Set before animateTo, so that a resume after suspension goes straight to returning
            // Unit instead of starting the animation again.
            started = true
            if (AnimatedValue.animateTo(animated, targetValue, spec, null, this, 12) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
