/*
 * Serves the artwork table through the Storage Access Framework. A single root, whose document id
 * equals its root id, lists the artworks from getArtwork as its children, and each artwork's
 * document id is its row id as a string. Every query fills a MatrixCursor using the caller's
 * projection or the default columns. Opening a document or thumbnail parses the id back to a Long
 * and blocks on a coroutine until the descriptor is ready.
 */
package com.google.android.apps.muzei.provider

import android.content.ContentUris
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase
import kotlinx.coroutines.runBlocking
import net.nurik.roman.muzei.R
import unnamed.ArtworkFileOpener
import unnamed.DocumentsQueryCoroutine
import java.io.File

/** The app's artwork as documents: one root whose children are the newest artworks. */
class MuzeiDocumentsProvider : DocumentsProvider() {

    override fun onCreate() = true

    /**
     * FLAG_SUPPORTS_SEARCH makes the system send searches to querySearchDocuments; FLAG_LOCAL_ONLY
     * keeps the root listed when only local content is wanted.
     */
    override fun queryRoots(projection: Array<String>?): Cursor = MatrixCursor(projection ?: ROOT_COLUMNS).apply {
        newRow().add(Root.COLUMN_ROOT_ID, ROOT)
            .add(Root.COLUMN_DOCUMENT_ID, ROOT)
            .add(Root.COLUMN_TITLE, context!!.getString(R.string.app_name))
            .add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY or Root.FLAG_SUPPORTS_SEARCH)
            .add(Root.COLUMN_MIME_TYPES, "image/*")
    }

    override fun queryDocument(documentId: String, projection: Array<String>?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_COLUMNS).apply {
            if (documentId == ROOT) {
                newRow().add(Document.COLUMN_DOCUMENT_ID, ROOT)
                    .add(Document.COLUMN_DISPLAY_NAME, context!!.getString(R.string.app_name))
                    .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
            } else {
                // A non-numeric id throws NumberFormatException from toLong; a numeric id with no
                // row gives a cursor with no rows.
                addArtworkRows(this, listOfNotNull(artworkDao().getArtworkById(documentId.toLong())))
            }
        }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_COLUMNS).apply {
            // Every parent id gets the same list, since the root is the only directory;
            // runBlocking bridges the suspending getArtwork into this synchronous call.
            addArtworkRows(this, runBlocking { artworkDao().getArtwork() })
        }

    /** Artwork whose title, byline or attribution contains [query]. */
    override fun querySearchDocuments(rootId: String, query: String, projection: Array<String>?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_COLUMNS).apply {
            // The query is wrapped in % wildcards, the form of a LIKE pattern that matches it
            // anywhere in the text.
            runBlocking { DocumentsQueryCoroutine(this@MuzeiDocumentsProvider, this@apply, context!!, "%$query%", 2).apply(null) }
        }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        runBlocking { ArtworkFileOpener(this@MuzeiDocumentsProvider, documentId.toLong(), null).openFile() }.parcelFileDescriptor

    override fun openDocumentThumbnail(documentId: String, sizeHint: Point, signal: CancellationSignal?): AssetFileDescriptor =
        runBlocking { ArtworkFileOpener(this@MuzeiDocumentsProvider, documentId.toLong(), sizeHint).openFile() }

    fun addArtworkRows(result: MatrixCursor, artworkList: List<Artwork>) {
        for (artwork in artworkList) {
            result.newRow().add(Document.COLUMN_DOCUMENT_ID, artwork.id.toString())
                .add(Document.COLUMN_DISPLAY_NAME, artwork.title)
                .add(Document.COLUMN_SUMMARY, artwork.byline)
                .add(Document.COLUMN_MIME_TYPE, "image/*")
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_THUMBNAIL)
                .add(Document.COLUMN_LAST_MODIFIED, artwork.dateAdded.time)
        }
    }

    /**
     * Opens the image of the artwork [uri] of [MuzeiProvider]: the image itself, or a JPEG scaled
     * down by powers of two to no less than [size].
     */
    fun openArtwork(uri: Uri, size: Point?): AssetFileDescriptor {
        val resolver = context!!.contentResolver
        if (size == null) return resolver.openAssetFileDescriptor(uri, "r")!!
        // The first pass only fills outWidth and outHeight, without decoding pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the sample size while the next halving still covers the hint. Example: 4000x3000
        // with hint 512x384 tries 2000x1500, then 1000x750, then stops at 500x375, giving 4.
        while (bounds.outWidth / (sampleSize * 2) >= size.x && bounds.outHeight / (sampleSize * 2) >= size.y) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }!!
        // Named by the artwork id from the URI, so a later thumbnail of the same artwork
        // overwrites the file; parseId throws if the last segment is not a number.
        val thumbnail = File(context!!.cacheDir, "thumbnail_${ContentUris.parseId(uri)}")
        // JPEG quality 90 on the 0..100 scale.
        thumbnail.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // UNKNOWN_LENGTH lets the reader read to the end of the file.
        return AssetFileDescriptor(
            ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH
        )
    }

    private fun artworkDao() = MuzeiDatabase.getInstance(context!!).artworkDao()

    private companion object {
        const val ROOT = "root"
        val ROOT_COLUMNS = arrayOf(
            Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS, Root.COLUMN_MIME_TYPES
        )
        val DOCUMENT_COLUMNS = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SUMMARY,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_LAST_MODIFIED
        )
    }
}
