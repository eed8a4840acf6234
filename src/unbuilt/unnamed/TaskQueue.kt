/*
 * A base class whose execute runs a block inside a new ScopeCoroutine built from the caller's
 * continuation, keeping running set while it does. The block is wrapped in an ArtDetailCoroutine
 * of kind 15 that holds this queue, and it is handed with the scope to r51.G. execute returns Unit
 * after that call completes, or passes COROUTINE_SUSPENDED up.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.internal.ScopeCoroutine

abstract class TaskQueue(
    @JvmField val target: xz2,
    @JvmField val handler: Function2<Any?, Any?, Any?>,
    @JvmField var config: se0,
) {
    /**
     * Set at the start of execute and cleared only when execute reaches its normal end.
     */
    @JvmField
    var running: Boolean = false

    @JvmField
    val callback: DispatchFunction = DispatchFunction(21.toByte())

    fun execute(block: Function2<Any?, Any?, Any?>, continuation: Continuation<Any?>): Any? {
        val state: p62
        // Reuse the continuation when it is resumed by this state machine.
        if (continuation is p62 && (continuation.k and Int.MIN_VALUE) != 0) {
            state = continuation
            state.k = state.k - Int.MIN_VALUE
        } else {
            state = p62(this, continuation)
        }
        // The value read from state.k selects the resume point: 0 starts the block and 1 follows
        // its suspension.
        val result = state.i
        val label = state.k
        if (label != 0) {
            if (label != 1) {
                up0.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            i71.U(result)
        } else {
            i71.U(result)
            running = true
            val task = ArtDetailCoroutine(this, block, null, 15.toByte())
            state.k = 1
            // state.g must be non-null here, or the !! throws NullPointerException.
            val scope = ScopeCoroutine(state, state.g!!)
            val outcome = r51.G(scope, true, scope, task)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        // Reached either on the first pass when nothing suspended, or on the resume with label 1.
        running = false
        return Unit
    }

    companion object {
        @JvmStatic
        fun consumeAll(event: PointerEvent) {
            // Every entry must be a PointerInputChange and is handled in index order. An empty array does
            // nothing.
            val changes = event.changes
            val size = changes.size
            for (i in 0 until size) {
                (changes[i] as PointerInputChange).consume()
            }
        }
    }
}
