package unnamed

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that shows the message [key] in the snackbar of [runner].
 */
class RunKeyed(
    val runner: SnackbarHostState,
    val key: String,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every kind makes the same call, so kind has no effect on what runs.
        when (kind.toInt()) {
            0 -> runner.showSnackbar(key)
            1 -> runner.showSnackbar(key)
            2 -> runner.showSnackbar(key)
            else -> runner.showSnackbar(key)
        }
    }
}
