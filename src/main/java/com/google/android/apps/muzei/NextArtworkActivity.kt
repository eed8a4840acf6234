package com.google.android.apps.muzei

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.TaskCoroutine

/** Shows the next artwork and closes, without a screen of its own. */
class NextArtworkActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { TaskCoroutine(12, this@NextArtworkActivity).invoke(this) }
        finish()
    }
}
