package com.google.android.apps.muzei.featuredart

import android.os.ParcelFileDescriptor
import android.preference.PreferenceManager
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import java.io.File
import java.net.URL

/** The featured-art source: one artwork a day from the server, loaded by [FeaturedArtWorker]. */
class FeaturedArtProvider : MuzeiArtProvider() {
    override fun onLoadRequested(initial: Boolean) {
        val nextUpdate = PreferenceManager.getDefaultSharedPreferences(context!!).getLong("next_update_millis", 0)
        if (initial || nextUpdate <= System.currentTimeMillis()) {
            FeaturedArtWorker.enqueueLoad(context!!)
        }
    }

    /** The image is on the server: downloaded once into the cache. */
    override fun openFile(artwork: Artwork): ParcelFileDescriptor {
        val file = File(context!!.cacheDir, "featuredart_${artwork.id}")
        if (!file.exists()) {
            val part = File(file.path + ".part")
            URL(artwork.persistentUri.toString()).openStream().use { input ->
                part.outputStream().use { input.copyTo(it) }
            }
            part.renameTo(file)
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
