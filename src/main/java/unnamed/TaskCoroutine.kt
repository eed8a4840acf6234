package unnamed

import coil3.disk.DiskLruCacheLaunchCleanup1
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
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

            12 -> {
                    val block = DiskLruCacheLaunchCleanup1(7, this.captured as NextArtworkActivity, null)
                    withContext(NonCancellable, block)
                return Unit
            }

            13 -> {
                    val block = DiskLruCacheLaunchCleanup1(10, this.captured as NextArtworkTileService, null)
                    withContext(NonCancellable, block)
                return Unit
            }

            15 -> {
                val controller = captured as ArtworkLoadController
                    val duration = 1000.milliseconds
                    delay(duration)
                // After the 1000 ms delay, reload happens only if the controller still has a job
                // and that job was not cancelled.
                val job = controller.loadJob
                if (job != null && !job.isCancelled) {
                    controller.reload()
                }
                return Unit
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
