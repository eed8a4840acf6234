package com.google.android.apps.muzei.sync

import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.os.RemoteException
import android.provider.DocumentsContract
import android.util.Log
import androidx.room.withTransaction
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import unnamed.ArtworkLoadController
import java.io.File

/**
 * The selected source, as a LiveData that loads its artwork while observed (see
 * [ArtworkLoadController]); the companion reaches the sources: description, load request, selection
 * and the single artwork.
 */
class ProviderManager(context: Context) : ArtworkLoadController(context) {
    companion object {
        private const val TAG = "ProviderManager"

        @Volatile
        @JvmField
        var instance: ProviderManager? = null

        @JvmStatic
        fun getInstance(context: Context): ProviderManager {
            // Double-checked locking ensures only one instance is created; the application context is
            // kept so no activity is held.
            return instance ?: synchronized(this) {
                instance ?: ProviderManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        suspend fun getDescription(context: Context, authority: String): String {
            val contentUri = Uri.Builder().scheme("content").authority(authority).build()
            // Null when no provider matches the authority, which yields an empty description.
            val client = context.contentResolver.acquireUnstableContentProviderClient(contentUri)
                ?: return ""
            // The client is closed after the call, even when it throws.
            return client.use {
                try {
                    val result = it.call("com.google.android.apps.muzei.api.GET_DESCRIPTION", null, null)
                    // A missing bundle or a missing key both give an empty string.
                    result?.getString("com.google.android.apps.muzei.api.DESCRIPTION", "") ?: ""
                } catch (e: RemoteException) {
                    Log.i(TAG, "Provider $authority crashed while retrieving description", e)
                    ""
                }
            }
        }

        suspend fun requestLoad(context: Context, contentUri: Uri) {
            try {
                val client = context.contentResolver.acquireUnstableContentProviderClient(contentUri)
                    ?: return
                client.use { it.call("com.google.android.apps.muzei.api.REQUEST_LOAD", null, null) }
            } catch (e: RemoteException) {
                Log.i(TAG, "Provider ${contentUri.authority} crashed while requesting load", e)
            }
        }

        suspend fun select(context: Context, authority: String) {
            // Skips the transaction when the authority is already selected; while the value is still
            // null, the selection always runs.
            if (authority != getInstance(context).value?.authority) {
                val providerDao = MuzeiDatabase.getInstance(context).providerDao()
                providerDao.database.withTransaction {
                    providerDao.select(authority)
                }
            }
        }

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
                    contentResolver.applyBatch(providerClient.authority, operations)
                } catch (e: Exception) {
                    // Failures to publish the artwork are ignored
                }
            }
            return savedFile != null
        }

        @JvmStatic
        fun getSingleFile(context: Context): File = File(context.filesDir, "single")
    }
}
