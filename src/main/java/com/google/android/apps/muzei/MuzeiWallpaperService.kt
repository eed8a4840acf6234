package com.google.android.apps.muzei

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.lifecycle.Observer
import com.google.android.apps.muzei.room.Provider
import com.google.android.apps.muzei.sync.ProviderManager
import kotlinx.coroutines.flow.MutableStateFlow

/** The live wallpaper. While its engine exists, Muzei is the active wallpaper. */
class MuzeiWallpaperService : WallpaperService() {
    companion object {
        val wallpaperActive = MutableStateFlow(false)
    }

    override fun onCreateEngine(): Engine = MuzeiWallpaperEngine()

    inner class MuzeiWallpaperEngine : Engine() {
        /** While observed, the selected source loads its artwork. */
        private val loading = Observer<Provider?> {}

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            wallpaperActive.value = true
            ProviderManager.getInstance(this@MuzeiWallpaperService).observeForever(loading)
        }

        override fun onDestroy() {
            ProviderManager.getInstance(this@MuzeiWallpaperService).removeObserver(loading)
            wallpaperActive.value = false
            super.onDestroy()
        }
    }
}
