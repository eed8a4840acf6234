/*
 * On a tap, runs a coroutine in a main-thread scope when the Muzei wallpaper is active, and
 * otherwise runs a runnable only after the device is unlocked. onDestroy cancels the scope, ending
 * any tap work still running.
 */
package com.google.android.apps.muzei.quicksettings

import android.service.quicksettings.TileService
import com.google.android.apps.muzei.MuzeiWallpaperService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DispatchRunnable
import unnamed.TaskCoroutine

/** Quick-settings tile: the next artwork, or the live-wallpaper picker when Muzei is not the wallpaper. */
class NextArtworkTileService : TileService() {
    private val scope = MainScope()

    override fun onClick() {
        if (MuzeiWallpaperService.wallpaperActive.value) {
            scope.launch { TaskCoroutine(13, this@NextArtworkTileService).invoke(this) }
        } else {
            unlockAndRun(DispatchRunnable(this, 12))
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
