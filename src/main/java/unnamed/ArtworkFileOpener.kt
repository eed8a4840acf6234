/*
 * Opens one artwork's file through the documents provider, addressed by a content URI built from
 * artworkId, at the optional size, with the binder calling identity cleared for the call.
 */
package unnamed

import android.content.ContentUris
import android.content.res.AssetFileDescriptor
import android.graphics.Point
import android.net.Uri
import android.os.Binder

import com.google.android.apps.muzei.provider.MuzeiDocumentsProvider

public class ArtworkFileOpener(private val documentsProvider: MuzeiDocumentsProvider, private val artworkId: Long, private val size: Point?) {
    public suspend fun openFile(): AssetFileDescriptor {
        // The artwork is opened with this process's identity, not the caller's
        val token = Binder.clearCallingIdentity()
        try {
            // appendId adds artworkId as the path segment after artwork.
            val documentUri = ContentUris.appendId(
                Uri.Builder().scheme("content").authority("com.google.android.apps.muzei").appendPath("artwork"),
                artworkId
            ).build()
            return documentsProvider.openArtwork(documentUri, size)
        } finally {
            // Runs even when openArtwork throws, so the caller's identity is still put back.
            Binder.restoreCallingIdentity(token)
        }
    }
}
