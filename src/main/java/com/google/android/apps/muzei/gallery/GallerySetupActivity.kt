/*
 * Registers two result launchers, one asking for a single permission and one starting another
 * activity for a result, each handing its result to a GallerySetupHandler built with this activity
 * and a different integer. On create it reads the chosen-photos flow from the gallery database and
 * passes it, with the activity, to a coroutine in lifecycleScope, so that work is cancelled when
 * the activity is destroyed.
 */
package com.google.android.apps.muzei.gallery

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ArtDetailCoroutine2
import unnamed.GallerySetupHandler
import unnamed.ProcessDispatcher

/** The gallery source's setup: done when photos are chosen or the photos can be read. */
@Suppress("UNCHECKED_CAST")
class GallerySetupActivity : ComponentActivity() {

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), GallerySetupHandler(this, 0) as ActivityResultCallback<Boolean>)

    @JvmField
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GallerySetupHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotosFlow()
        lifecycleScope.launch {
            ArtDetailCoroutine2(24, this@GallerySetupActivity, photos, ProcessDispatcher(this@GallerySetupActivity, 7))
                .invoke(this)
        }
    }

    /**
     * Uses READ_MEDIA_IMAGES from API 33, where image reads are granted by it, and
     * READ_EXTERNAL_STORAGE below that.
     */
    companion object {
        /** Read access to the device's photos. */
        @JvmField
        val permissions = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
