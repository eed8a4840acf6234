/*
 * Shows message in the given snackbar host when run as a coroutine body. Every kind value, listed
 * or not, makes the same showSnackbar call, which suspends until the snackbar is dismissed.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that shows the message [message] in the snackbar of [snackbarHostState].
 */
class RunKeyed(
    val snackbarHostState: SnackbarHostState,
    val message: String,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> snackbarHostState.showSnackbar(message)
            1 -> snackbarHostState.showSnackbar(message)
            2 -> snackbarHostState.showSnackbar(message)
            else -> snackbarHostState.showSnackbar(message)
        }
    }
}
