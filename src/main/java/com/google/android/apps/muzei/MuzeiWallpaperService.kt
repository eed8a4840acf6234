package com.google.android.apps.muzei

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import kotlinx.coroutines.flow.MutableStateFlow

/** The live wallpaper. While its engine exists, Muzei is the active wallpaper. */
class MuzeiWallpaperService : WallpaperService() {
    companion object {
        val wallpaperActive = MutableStateFlow(false)
    }

    override fun onCreateEngine(): Engine = MuzeiWallpaperEngine()

    inner class MuzeiWallpaperEngine : Engine() {
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            wallpaperActive.value = true
        }

        override fun onDestroy() {
            wallpaperActive.value = false
            super.onDestroy()
        }
    }
}
