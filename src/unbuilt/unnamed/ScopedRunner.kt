/*
 * Runs a block under a MutatorMutex at a given priority. First an mz1 node is built for the
 * caller's Job and offered through tryMutateOrCancel. Then the task waits on the holder's mutex
 * and calls the block with the input. Afterward it clears currentMutator only while the node is
 * still there, and it unlocks the mutex on success and failure alike. label marks the two
 * suspension points, and several fields carry different values depending on the label.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class ScopedRunner(
    @JvmField val runnerArg: MutatePriority,
    @JvmField val holderArg: MutatorMutex,
    @JvmField val blockArg: Function2<Any?, Any?, Any?>,
    @JvmField val inputArg: Any?,
    completion: Continuation<Any?>?,
) : nd3(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var lockedMutex: Mutex? = null

    /**
     * Holds the block while waiting on the lock, and the MutatorMutex while the block runs.
     */
    @JvmField
    var blockOrHolder: Any? = null

    /**
     * Holds the block's input, which is needed only until the lock is taken and is cleared before
     * the block runs.
     */
    @JvmField
    var receiver: Any? = null

    @JvmField
    var holder: MutatorMutex? = null

    /**
     * 0 means start, 1 means waiting for the lock, and 2 means waiting for the block. Other values
     * make r call up0.m and return null.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the CoroutineScope from p until the first run, then the mz1 node from then on.
     */
    @JvmField
    var scopeOrNode: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        return (p(p2 as Continuation<Any?>, scope) as ScopedRunner).r(Unit)
    }

    override fun p(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val block = blockArg
        val input = inputArg
        val task = ScopedRunner(runnerArg, holderArg, block, input, completion)
        task.scopeOrNode = value
        return task
    }

    override fun r(result: Any?): Any? {
        var outcome = result
        val label = this.label
        val suspended = COROUTINE_SUSPENDED
        val owner: MutatorMutex
        val mutex: Mutex
        val node: mz1
        var failure: Throwable? = null
        if (label.toInt() == 2) {
            owner = blockOrHolder as MutatorMutex
            mutex = lockedMutex!!
            node = scopeOrNode as mz1
            try {
                i71.U(outcome)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            val input: Any?
            val block: Function2<Any?, Any?, Any?>
            if (label.toInt() != 0) {
                if (label.toInt() != 1) {
                    up0.m("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                owner = holder!!
                input = receiver
                block = blockOrHolder as Function2<Any?, Any?, Any?>
                mutex = lockedMutex!!
                node = scopeOrNode as mz1
                i71.U(outcome)
            } else {
                i71.U(outcome)
                // The context must hold a Job under key Job.Key, or the cast throws.
                val job = (scopeOrNode as CoroutineScope).coroutineContext[Job.Key] as Job
                node = mz1(runnerArg, job)
                owner = holderArg
                // The node is offered to the holder before this task waits on its mutex.
                owner.tryMutateOrCancel(node)
                val lock = owner.mutex
                mutex = lock
                scopeOrNode = node
                lockedMutex = mutex
                block = blockArg
                blockOrHolder = block
                input = inputArg
                receiver = input
                holder = owner
                this.label = 1
                // If this call returns COROUTINE_SUSPENDED, r later resumes with label 1 and reads
                // everything back from the fields.
                if (lock.f(this) === suspended) {
                    return suspended
                }
            }
            try {
                scopeOrNode = node
                lockedMutex = mutex
                // From here on blockOrHolder holds the MutatorMutex, since the block is no longer
                // needed once it is called.
                blockOrHolder = owner
                receiver = null
                holder = null
                this.label = 2
                // The block gets the input and this task as its continuation, and its suspension
                // resumes here with label 2.
                val blockResult = block.invoke(input, this)
                if (blockResult === suspended) {
                    return suspended
                }
                outcome = blockResult
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Both exits unlock the mutex exactly once: a failure is rethrown after the unlock, and
        // otherwise the block's result is returned.
        try {
            // Clear the current node only while it is still this one.
            val current = owner.currentMutator
            // If another runner has replaced the node, compareAndSet fails and get no longer
            // returns node, so the loop stops without clearing anything.
            while (!current.compareAndSet(node, null) && current.get() === node) {
            }
            if (failure != null) {
                throw failure
            }
        } catch (e: Throwable) {
            mutex.unlock(null)
            throw e
        }
        mutex.unlock(null)
        return outcome
    }
}
