package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.settings.GesturesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The touch and lock state of one wallpaper engine: a double tap waits out the double-tap timeout
 * ([scaling] and [job]) before its action runs, so that a three-finger tap can take its place.
 */
class GestureState(private val engine: MuzeiWallpaperService.MuzeiWallpaperEngine) {
    @JvmField var scaling = false
    @JvmField var job: Job? = null
    private var unblurJob: Job? = null

    val scope: CoroutineScope
        get() = engine.lifecycleScope

    fun setLocked(locked: Boolean) {
        engine.controller.setLockScreen(locked)
    }

    /** Runs [action] on the renderer's GL thread and draws. */
    fun dispatch(action: Runnable) {
        engine.host.queueEvent(action)
        engine.host.requestRender()
    }

    fun onThreeFingerTap() {
        job?.cancel()
        scaling = false
        runAction(GesturesFragment.PREF_THREE_FINGER_TAP, GesturesFragment.DEFAULT_THREE_FINGER_TAP)
    }

    /** Runs the action the gesture settings give to [key]: temp, next, view_details or none. */
    fun runAction(key: String, default: String) {
        val prefs = WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(engine.context)
        when (prefs.getString(key, default)) {
            "temp" -> {
                unblurJob?.cancel()
                dispatch(GestureAction(this, 1))
                unblurJob = scope.launch(block = TaskCoroutine(10, this))
            }
            "next" -> engine.nextArtwork()
            "view_details" -> engine.context.startActivity(
                Intent(engine.context, MuzeiActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    val renderer get() = engine.renderer
}

/** 1: show the artwork without blur; 2: blur it again. */
class GestureAction(private val state: GestureState, private val kind: Byte) : Runnable {
    override fun run() {
        state.renderer.setIsBlurred(kind.toInt() != 1)
    }
}

/** Runs the double-tap action once the double-tap timeout passes without another gesture. */
class DoubleTapJob(private val timeout: Long, private val state: GestureState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeout)
        if (state.scaling) {
            state.scaling = false
            state.runAction(GesturesFragment.PREF_DOUBLE_TAP, GesturesFragment.DEFAULT_DOUBLE_TAP)
        }
    }
}
