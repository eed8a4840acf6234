/*
 * Runs the worker's doWork and returns its result, except that switch 0 throws
 * IllegalStateException without calling it.
 */
package unnamed

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker

public class CoroutineWorkerTask(private val worker: CoroutineWorker, private val switch: Byte) {
    public suspend fun run(): ListenableWorker.Result {
        return when (switch.toInt()) {
            0 -> throw IllegalStateException("Not implemented")
            else -> worker.doWork()
        }
    }
}
