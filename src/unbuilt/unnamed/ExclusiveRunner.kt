/*
 * Lets only one request run at a time. request takes the Mutex and publishes a SnackbarDataImpl in
 * the Compose state currentRequest, pairing the request with a cancellable continuation. It then
 * suspends until that continuation is resumed, and the resumed value becomes its result. On
 * success, failure or cancellation, currentRequest returns to null before the mutex is unlocked,
 * so later callers wait on the mutex in turn.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.sync.Mutex

class ExclusiveRunner {
    @JvmField
    val mutex = Mutex()

    /**
     * Holds the SnackbarDataImpl of the request that owns the lock, or null when no request owns
     * it.
     */
    @JvmField
    val currentRequest: MutableState<Any?> = mutableStateOf(null)

    /**
     * Returns COROUTINE_SUSPENDED or the value the pending continuation was resumed with. state.m
     * selects the resume point: 0 locks, 1 continues after the lock, and 2 continues after the
     * request completes.
     */
    fun request(action: SnackbarVisualsImpl, continuation: ContinuationImpl): Any? {
        var request = action
        val state: p63
        // Reuse the continuation when it is resumed by this state machine.
        if (continuation is p63 && (continuation.m and Int.MIN_VALUE) != 0) {
            state = continuation
            // Removing the flag bit turns, for example, Int.MIN_VALUE + 2 into 2.
            state.m = state.m - Int.MIN_VALUE
        } else {
            state = p63(this, continuation)
        }
        var result = state.k
        val label = state.m
        val current = currentRequest
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val lock: Mutex
        var failure: Throwable? = null
        if (label == 2) {
            lock = state.j
            try {
                ResultKt.throwOnFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            if (label != 0) {
                if (label != 1) {
                    up0.m("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                lock = state.j
                request = state.i
                ResultKt.throwOnFailure(result)
            } else {
                ResultKt.throwOnFailure(result)
                state.i = request
                val ownMutex = mutex
                lock = ownMutex
                state.j = lock
                state.m = 1
                // A suspended lock resumes here with state.m at 1, and the request is read back
                // from state.i.
                if (ownMutex.lock(state) === suspended) {
                    return suspended
                }
            }
            try {
                state.i = request
                state.j = lock
                state.m = 2
                // initCancellability ties the wait to the caller's Job, so cancelling the caller
                // resumes the wait with an exception that is caught below.
                val pending = CancellableContinuationImpl(1, state.intercepted())
                pending.initCancellability()
                current.setValue(SnackbarDataImpl(request, pending))
                // getResult returns COROUTINE_SUSPENDED until something resumes pending. If it was
                // resumed already, the value comes back at once.
                result = pending.getResult()
                if (result === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Every path that got the lock ends here: the state is cleared first, then the mutex is
        // released exactly once, and any failure is rethrown.
        try {
            current.setValue(null)
            if (failure != null) {
                throw failure
            }
        } catch (e: Throwable) {
            lock.unlock(null)
            throw e
        }
        lock.unlock(null)
        return result
    }

    companion object {
        /**
         * Wraps a plain message in SnackbarVisualsImpl and waits on it the same way request does.
         */
        @JvmStatic
        fun requestMessage(runner: ExclusiveRunner, message: String, continuation: SuspendLambda): Any? =
            runner.request(SnackbarVisualsImpl(message), continuation)
    }
}
