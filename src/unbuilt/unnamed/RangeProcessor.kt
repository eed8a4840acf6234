package unnamed

/**
 * Runs one r71.h call over start and end with config.k. Its block is built from the scope and
 * owner.
 */
class RangeProcessor(
    @JvmField val owner: sm1,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val config: jm1,
    completion: u90?,
) : nd3(2, completion), l01 {
    @JvmField
    var started: Boolean = false

    @JvmField
    var item: Any? = null

    override fun f(p1: Any?, p2: Any?): Any? {
        val scope = p1 as dz2?
        return (p(p2 as u90, scope) as RangeProcessor).r(Unit)
    }

    override fun p(completion: u90, value: Any?): u90 {
        val end = this.end
        val config = this.config
        val task = RangeProcessor(owner, start, end, config, completion)
        // item carries the scope into the fresh task. r requires it to be a dz2.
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
            // started is set before the call, so a resume returns Unit without running it again.
            this.started = true
            val outcome = r71.h(block, start, end, spec, this)
            val suspended = na0.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
