/*
 * Shows one of two fragments in the container, depending on whether the wallpaper service reports
 * itself active. onCreate sets the layout, then passes MuzeiWallpaperService.wallpaperActive and
 * showScreen to ArtDetailCoroutine2 in the activity's lifecycleScope. showScreen puts
 * StatusBarFragment in the container for true and WallpaperPromptFragment for false.
 */
package com.google.android.apps.muzei

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R
import unnamed.ArtDetailCoroutine2
import unnamed.StatusBarFragment
import unnamed.WallpaperPromptFragment

/**
 * The launcher activity: the main screen while Muzei is the active live wallpaper, the prompt to
 * activate it otherwise.
 */
class MuzeiActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.muzei_activity)
        val showScreen = FlowCollector<Boolean> { active ->
            val current = supportFragmentManager.findFragmentById(R.id.container)
            val screen: Fragment = if (active) StatusBarFragment() else WallpaperPromptFragment()
            // Replaces only when the class changes, so repeated values and recreation keep the
            // existing fragment and its state. The new fragment becomes the primary navigation
            // fragment.
            if (current?.javaClass != screen.javaClass) {
                supportFragmentManager.beginTransaction().replace(R.id.container, screen)
                    .setPrimaryNavigationFragment(screen).commit()
            }
        }
        lifecycleScope.launch {
            ArtDetailCoroutine2(-1, this@MuzeiActivity, MuzeiWallpaperService.wallpaperActive, showScreen)
                .invoke(this)
        }
    }
}
