/*
 * Lets the user add single photos or a whole folder to the chosen photos, and draws the settings
 * screen with Compose inside MuzeiTheme. addPhotos and addFolder open the system document pickers;
 * the picks come back through launchers registered as fields and are written through the
 * chosen-photo DAO in lifecycleScope. PhotoAdapter only keeps the last list it was given and
 * reports its size.
 */
package com.google.android.apps.muzei.gallery.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.MuzeiTheme
import com.google.android.apps.muzei.gallery.ChosenPhoto
import com.google.android.apps.muzei.gallery.GalleryDatabase
import com.google.android.apps.muzei.gallery.GalleryScanWorker
import kotlinx.coroutines.launch
import unnamed.ImageDocumentLoader
import unnamed.runProviderCollectionTask

/** The gallery source's settings: the chosen photos and folders, adding and removing them. */
class GallerySettingsActivity : ComponentActivity() {
    /** The photos last loaded into the grid. */
    @JvmField
    val photoAdapter = PhotoAdapter()

    val galleryPreferences: SharedPreferences
        get() = getSharedPreferences(GalleryScanWorker.PREFERENCES, Context.MODE_PRIVATE)

    private val dao get() = GalleryDatabase.getInstance(this).chosenPhotoDao()

    /**
     * The picker returns an empty list when cancelled, in which case nothing is stored.
     */
    private val requestPhotos = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) lifecycleScope.launch { runProviderCollectionTask(dao, this@GallerySettingsActivity, uris) }
    }

    /**
     * A cancelled tree picker returns null; a picked tree is inserted as one ChosenPhoto built
     * from the tree URI.
     */
    private val requestFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) lifecycleScope.launch { dao.insert(this@GallerySettingsActivity, ChosenPhoto(true, uri), null) }
    }

    fun addPhotos() = requestPhotos.launch(arrayOf("image/*"))

    /**
     * Passing null opens the folder picker with no starting location.
     */
    fun addFolder() = requestFolder.launch(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MuzeiTheme {
                ImageDocumentLoader(this, 1).invoke(currentComposer, 0)
            }
        }
    }

    class PhotoAdapter {
        private var photos: List<ChosenPhoto> = emptyList()

        fun getItemCount() = photos.size

        fun submitList(list: List<ChosenPhoto>) {
            photos = list
        }
    }
}
