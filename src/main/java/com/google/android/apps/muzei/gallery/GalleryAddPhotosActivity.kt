/*
 * Receives one or many shared image URIs. When there are none it finishes at once. Otherwise it
 * launches one coroutine per URI, each handing a new non-folder ChosenPhoto to SuspendTask.
 * Counters for requested, succeeded and failed items start at zero.
 */
package com.google.android.apps.muzei.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.SuspendTask

/** Adds the images another app shares to the chosen photos. */
class GalleryAddPhotosActivity : ComponentActivity() {
    var successCount = 0
    var failureCount = 0
    var requestedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ACTION_SEND carries one EXTRA_STREAM URI and ACTION_SEND_MULTIPLE a list of them. Any
        // other action, or a missing extra, gives an empty list.
        val uris = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
            Intent.ACTION_SEND_MULTIPLE ->
                IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
            else -> emptyList()
        }
        if (uris.isEmpty()) {
            finish()
            return
        }
        // requestedCount holds the total before any coroutine is launched.
        requestedCount = uris.size
        // Null unless this activity was started for a result.
        val callingApplication = callingActivity?.packageName
        for (uri in uris) {
            lifecycleScope.launch {
                SuspendTask(this@GalleryAddPhotosActivity, ChosenPhoto(false, uri), callingApplication, uri, null, 13)
                    .invoke(this)
            }
        }
    }
}
