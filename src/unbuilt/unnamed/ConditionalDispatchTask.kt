/*
 * Runs the holder's work one of three ways: switch 0 with no explicit context hands a ScopedTask
 * to runInScope on viewModelScope, any other switch with no context calls refreshData directly,
 * and a given context always goes through withContext with a ContextTask whose byte is 0 for
 * switch 0, else 1.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class ConditionalDispatchTask(private val dispatcher: CoroutineContext, private val task: ViewModelHolder, private val switch: Byte) {
    public suspend fun invoke() {
        when (switch.toInt()) {
            0 -> {
                if (dispatcher == EmptyCoroutineContext) {
                    runInScope(task.viewModelScope, ScopedTask(1.toByte(), null, task))
                } else {
                    withContext(dispatcher, ContextTask(task, null, 0.toByte()))
                }
            }
            else -> {
                // Without an explicit context the task runs in the current one
                if (dispatcher == EmptyCoroutineContext) {
                    task.refreshData()
                } else {
                    withContext(dispatcher, ContextTask(task, null, 1.toByte()))
                }
            }
        }
    }
}
