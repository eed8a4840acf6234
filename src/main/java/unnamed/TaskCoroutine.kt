package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// One class for many suspend blocks; kind selects which block runs.
class TaskCoroutine(val kind: Byte, var captured: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            10 -> {
                    val duration = 3000L.milliseconds
                    delay(duration)
                // The action is dispatched only after the full 3000 ms delay has completed.
                val state = captured as GestureState
                state.dispatch(GestureAction(state, 2))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
