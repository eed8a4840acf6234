/*
 * A suspend task that calls r71.h once with a new mm1 block built from the scope and owner,
 * together with start, end and config.k, and then finishes with Unit. invoke copies the task
 * through p with the given scope and starts the copy. started records that r71.h was called, so a
 * resume only checks the result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RangeProcessor(
    @JvmField val owner: sm1,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val config: jm1,
    completion: Continuation<Any?>?,
) : nd3(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var started: Boolean = false

    /**
     * Holds the dz2 scope given to p, which r casts back before building the block.
     */
    @JvmField
    var item: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as dz2?
        return (p(p2 as Continuation<Any?>, scope) as RangeProcessor).r(Unit)
    }

    override fun p(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val task = RangeProcessor(owner, start, end, config, completion)
        task.item = value
        return task
    }

    override fun r(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                up0.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            i71.U(result)
        } else {
            i71.U(result)
            val scope = item as dz2
            val block = mm1(scope, owner, 0.toByte())
            val spec = config.k
            // Set before the call, so a resume after suspension skips to the result check and
            // returns Unit.
            this.started = true
            val outcome = r71.h(block, start, end, spec, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        // The value from r71.h is dropped, and Unit is returned in both cases.
        return Unit
    }
}
