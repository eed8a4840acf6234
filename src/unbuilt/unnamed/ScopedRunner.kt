package unnamed

/**
 * Runs a block under a mutex while publishing a node for the caller's job in the holder.
 */
class ScopedRunner(
    @JvmField val runnerArg: kz1,
    @JvmField val holderArg: qz1,
    @JvmField val blockArg: l01,
    @JvmField val inputArg: Any?,
    completion: u90?,
) : nd3(2, completion), l01 {
    @JvmField
    var lockedMutex: sz1? = null

    @JvmField
    var blockOrHolder: Any? = null

    @JvmField
    var receiver: Any? = null

    @JvmField
    var holder: qz1? = null

    @JvmField
    var label: Byte = 0

    @JvmField
    var scopeOrNode: Any? = null

    override fun f(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ma0?
        return (p(p2 as u90, scope) as ScopedRunner).r(Unit)
    }

    override fun p(completion: u90, value: Any?): u90 {
        val block = blockArg
        val input = inputArg
        val task = ScopedRunner(runnerArg, holderArg, block, input, completion)
        task.scopeOrNode = value
        return task
    }

    override fun r(result: Any?): Any? {
        var outcome = result
        val label = this.label
        val suspended = na0.COROUTINE_SUSPENDED
        val owner: qz1
        val mutex: sz1
        val node: mz1
        var failure: Throwable? = null
        // Label 2 means the block has finished. A failure it resumed with is kept, so cleanup
        // still runs.
        if (label.toInt() == 2) {
            owner = blockOrHolder as qz1
            mutex = lockedMutex!!
            node = scopeOrNode as mz1
            try {
                i71.U(outcome)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            val input: Any?
            val block: l01
            if (label.toInt() != 0) {
                if (label.toInt() != 1) {
                    up0.m("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                owner = holder!!
                input = receiver
                block = blockOrHolder as l01
                mutex = lockedMutex!!
                node = scopeOrNode as mz1
                i71.U(outcome)
            } else {
                i71.U(outcome)
                // The context must hold an ff1 under key vl0.c0, or the cast throws.
                val element = (scopeOrNode as ma0).n().x(vl0.c0)
                val job = element as ff1
                node = mz1(runnerArg, job)
                owner = holderArg
                // The node is published before waiting for the lock, so it is visible while this
                // runner queues.
                owner.a(node)
                val lock = owner.b
                mutex = lock
                scopeOrNode = node
                lockedMutex = mutex
                block = blockArg
                blockOrHolder = block
                input = inputArg
                receiver = input
                holder = owner
                // Fields are saved first because the lock may suspend and later resume at label 1.
                this.label = 1
                if (lock.f(this) === suspended) {
                    return suspended
                }
            }
            try {
                scopeOrNode = node
                lockedMutex = mutex
                blockOrHolder = owner
                // Label 2 needs only node, mutex and owner, so input and holder are dropped before
                // the block runs.
                receiver = null
                holder = null
                this.label = 2
                val blockResult = block.f(input, this)
                if (blockResult === suspended) {
                    return suspended
                }
                outcome = blockResult
            } catch (e: Throwable) {
                failure = e
            }
        }
        try {
            // Clear the current node only while it is still this one.
            val current = owner.a
            while (!current.compareAndSet(node, null) && current.get() === node) {
            }
            // A block failure is rethrown only after the slot has been cleared.
            if (failure != null) {
                throw failure
            }
        } catch (e: Throwable) {
            // The mutex is released on every exit path, on success or failure.
            mutex.b(null)
            throw e
        }
        mutex.b(null)
        return outcome
    }
}
