/*
 * A ContentProvider for artwork rows and images. query checks the URI: for artwork/<id> it
 * replaces the caller's selection with an _id match on the last path segment, otherwise it passes
 * the caller's selection through, and it registers the URI on the returned cursor for change
 * notifications. openFile and delete first resolve the URI to one artwork; delete then notifies
 * the artwork content URI. Insert and update always throw.
 */
package com.google.android.apps.muzei.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase
import unnamed.ContentBuilder
import unnamed.SwitchTask
import java.io.FileNotFoundException

/**
 * The app's artwork, `content://com.google.android.apps.muzei/artwork` (the current artwork) and
 * `.../artwork/<id>`.
 */
class MuzeiProvider : ContentProvider() {

    override fun onCreate() = true

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val query = if (uriMatcher.match(uri) == ARTWORK_ID) {
            // The # pattern matches digits only, so lastPathSegment here is a numeric id.
            ContentBuilder(projection, "_id = ?", arrayOf(uri.lastPathSegment!!), sortOrder)
        } else {
            ContentBuilder(projection, selection, selectionArgs, sortOrder)
        }
        return (SwitchTask(context, query, 3).invoke() as Cursor)
            .apply { setNotificationUri(context!!.contentResolver, uri) }
    }

    /** Opens the image of the current artwork, or of the artwork with the URI's id. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val artwork = SwitchTask(uri, artworkDao(), 4).invoke() as Artwork?
            ?: throw FileNotFoundException("No artwork for $uri")
        // Opens the artwork's stored imageUri with the caller's mode, through the content
        // resolver.
        return context!!.contentResolver.openFileDescriptor(artwork.imageUri, mode)
    }

    /** Deletes the current artwork, or the artwork with the URI's id. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val artworkDao = artworkDao()
        val artwork = SwitchTask(uri, artworkDao, 4).invoke() as Artwork? ?: return 0
        SwitchTask(artworkDao, artwork, 5).invoke()
        context!!.contentResolver.notifyChange(MuzeiContract.Artwork.CONTENT_URI, null)
        // At most one artwork is removed: 0 when none matched, otherwise 1.
        return 1
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("insert $uri")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("update $uri")

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    private fun artworkDao() = MuzeiDatabase.getInstance(context!!).artworkDao()

    companion object {
        private const val ARTWORK = 1
        private const val ARTWORK_ID = 2

        // A URI matching neither pattern gets NO_MATCH (-1), so query passes it through like the
        // plain artwork URI.
        @JvmField
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(MuzeiContract.AUTHORITY, "artwork", ARTWORK)
            addURI(MuzeiContract.AUTHORITY, "artwork/#", ARTWORK_ID)
        }
    }
}
