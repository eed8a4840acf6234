package unnamed

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import kotlinx.coroutines.CoroutineScope

/** Moves [drawerState] to DrawerValue.Open (mode 0) or calls its close (other modes). */
internal class OpenDatabaseCoroutine(
    private val drawerState: DrawerState,
    private val mode: Byte
) {

    suspend fun apply(scope: CoroutineScope) {
        when (mode.toInt()) {
            // Every mode other than 0 calls close.
            0 -> kk0.a(drawerState, DrawerValue.Open, drawerState.d)
            1 -> drawerState.close()
            else -> drawerState.close()
        }
    }
}
