package com.google.android.apps.muzei.gallery

import android.os.ParcelFileDescriptor
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider

/** The gallery source `com.google.android.apps.muzei.gallery.art`: the images the user chose. */
class GalleryArtProvider : MuzeiArtProvider() {
    override fun onLoadRequested(initial: Boolean) {
        GalleryScanWorker.enqueueRescan(context!!)
    }

    /** A photo kept as a copy is read from the copy. */
    override fun openFile(artwork: Artwork): ParcelFileDescriptor {
        val file = artwork.persistentUri?.let { ChosenPhoto.localFile(context!!, it) }
        return if (file != null && file.exists()) {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            super.openFile(artwork)
        }
    }
}
