/*
 * Waits for a press at least 40 ms after firstUp: apply forwards to invokeSuspend, which repeats
 * awaitFirstDown and returns the first down that reaches the deadline.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/** Awaits events from the scope until one's time is at least 40 past that of [firstUp]. */
internal class PollUntilTimestampCoroutine(
    private val firstUp: PointerInputChange
) {

    suspend fun apply(scope: AwaitPointerEventScope): PointerInputChange {
        return invokeSuspend(scope)
    }

    private suspend fun invokeSuspend(scope: AwaitPointerEventScope): PointerInputChange {
        val start = firstUp.uptimeMillis
        scope.viewConfiguration
        val deadline = 40L + start
        var last: PointerInputChange
        // With firstUp at 1000, the deadline is 1040, so a down at 1030 is dropped and one at 1040
        // is returned.
        do {
            last = scope.awaitFirstDown()
        } while (last.uptimeMillis < deadline)
        return last
    }
}
