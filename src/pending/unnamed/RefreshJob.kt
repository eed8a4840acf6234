package unnamed

/**
 * Kind 0 runs an ArtDetailCoroutine over owner.source. Any other kind calls owner.refresh.
 */
class RefreshJob(
    @JvmField val owner: ProcessorOwner,
    completion: u90?,
    @JvmField val kind: Byte,
) : nd3(2, completion), l01 {
    @JvmField
    var started: Boolean = false

    override fun f(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val scope = p1 as ma0?
        val completion = p2 as u90
        // Both kinds start the same way. Only r tells them apart.
        return when (kind.toInt()) {
            0 -> (p(completion, scope) as RefreshJob).r(Unit)
            else -> (p(completion, scope) as RefreshJob).r(Unit)
        }
    }

    override fun p(completion: u90, value: Any?): u90 {
        return when (kind.toInt()) {
            // Each invocation gets a fresh job of the same kind. Any kind other than 0 becomes 1.
            0 -> RefreshJob(owner, completion, 0)
            else -> RefreshJob(owner, completion, 1)
        }
    }

    override fun r(result: Any?): Any? {
        val kind = this.kind
        val owner = this.owner
        val suspended = na0.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        up0.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    i71.U(result)
                } else {
                    i71.U(result)
                    this.started = true
                    val outcome = ge1.o(owner.source, ArtDetailCoroutine(1.toByte(), null, owner), this)
                    // Any result that is not a suspension is reported as Unit.
                    if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        up0.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    i71.U(result)
                } else {
                    i71.U(result)
                    // started is set before the call, so a resume skips straight to Unit.
                    this.started = true
                    if (owner.refresh(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
