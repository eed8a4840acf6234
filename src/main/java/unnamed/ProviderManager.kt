package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.Path
import android.net.Uri
import android.os.RemoteException
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import androidx.room.withTransaction
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import java.io.File
import java.io.IOException

/**
 * The kind byte picks the behaviour of a() and toString(); the other members ignore it.
 */
class ProviderManager(val kind: Byte) {
    suspend fun setSingleArtwork(context: Context, artworkUri: Uri): Boolean {
        // Always the same file, so a new artwork overwrites the previous one.
        val singleFile = getSingleFile(context)
        // Null when the input stream cannot be opened; the method then returns false and publishes
        // nothing.
        val savedFile = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(artworkUri)?.use { input ->
                singleFile.outputStream().use { output -> input.copyTo(output) }
                singleFile
            }
        }
        if (savedFile != null) {
            val providerClient = ProviderContract.getProviderClient(context, "com.google.android.apps.muzei.single")
            var title: String? = null
            // Only document URIs are queried for a display name; otherwise, or on a
            // SecurityException, the default title is used.
            if (DocumentsContract.isDocumentUri(context, artworkUri)) {
                try {
                    context.contentResolver.query(artworkUri, arrayOf("_display_name"), null, null, null)
                        ?.use { data ->
                            if (data.moveToNext()) {
                                val columnIndex = data.getColumnIndexOrThrow("_display_name")
                                title = if (data.isNull(columnIndex)) null else data.getString(columnIndex)
                            }
                        }
                } catch (e: SecurityException) {
                    // Fall back to the default title
                }
            }
            val artwork = Artwork(title ?: context.getString(R.string.single_default_artwork_title))
            val contentResolver = providerClient.context.contentResolver
            // The delete takes the id of the inserted row through the back reference, so if the
            // insert returns id 5 it removes every row with an _id other than 5, leaving only the
            // new artwork.
            val operations = arrayListOf(
                ContentProviderOperation.newInsert(providerClient.contentUri)
                    .withValues(artwork.toContentValues()).build(),
                ContentProviderOperation.newDelete(providerClient.contentUri)
                    .withSelection("_id != ?", arrayOfNulls<String>(1))
                    .withSelectionBackReference(0, 0).build()
            )
            // A failed publish still returns true, because the file was saved.
            try {
                val results = contentResolver.applyBatch(providerClient.authority, operations)
                results[0].uri
            } catch (e: Exception) {
                // Failures to publish the artwork are ignored
            }
        }
        return savedFile != null
    }

    companion object {
        @JvmStatic
        fun getSingleFile(context: Context): File = File(context.filesDir, "single")
    }
}
