/*
 * Reads Muzei's documents provider through the ContentResolver. Rows are seeded with
 * insertArtwork, then searching, listing the root, opening a document and asking for a sized
 * thumbnail are each checked. All calls run inside background, off the main thread, and the Muzei
 * database is reset after each test.
 */
package com.google.android.apps.muzei.provider

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.room.insertArtwork
import com.google.android.apps.muzei.room.resetMuzeiDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MuzeiDocumentsProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val resolver = app.contentResolver
    private val authority = "com.google.android.apps.muzei.documents"

    @After
    fun reset() = resetMuzeiDatabase()

    /**
     * Uses the query overload that takes a Bundle and returns display names in cursor order.
     */
    private fun titles(uri: Uri, queryArgs: Bundle = Bundle()) = resolver.query(uri, null, queryArgs, null)!!.use {
        generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)) else null }
            .toList()
    }

    @Test
    fun searchAndBrowseTheArtwork() = background {
        insertArtwork(app, "a", "content://a/1", 1000, title = "Sunflowers")
        insertArtwork(app, "a", "content://a/2", 2000, title = "Water Lilies", byline = "Monet, 1906")
        // The search term is also passed as the display-name query argument. The test expects
        // monet to find only the row whose byline is Monet, 1906, so case is ignored.
        assertEquals(listOf("Water Lilies"), titles(
            DocumentsContract.buildSearchDocumentsUri(authority, "root", "monet"),
            Bundle().apply { putString(DocumentsContract.QUERY_ARG_DISPLAY_NAME, "monet") }
        ))
        // Root children come newest first: the row added at 2000 is listed before the one at 1000.
        assertEquals(listOf("Water Lilies", "Sunflowers"), titles(DocumentsContract.buildChildDocumentsUri(authority, "root")))
    }

    @Test
    fun openDocumentAndThumbnail() = background {
        // A 400 by 200 PNG in the files directory; its file URI becomes the artwork's image URI.
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        val file = File(app.filesDir, "image.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val id = insertArtwork(app, "a", Uri.fromFile(file).toString(), 1000)
        val document = DocumentsContract.buildDocumentUri(authority, id.toString())
        // Opening the document must give back exactly the bytes of the image file.
        assertArrayEquals(file.readBytes(), resolver.openInputStream(document)!!.use { it.readBytes() })
        val thumbnail = resolver.openTypedAssetFileDescriptor(document, "image/*", Bundle().apply {
            // Asking for 100 by 50 keeps the 2:1 shape of the 400 by 200 image, so the decoded
            // thumbnail is expected to be 100 wide.
            putParcelable(android.content.ContentResolver.EXTRA_SIZE, Point(100, 50))
        })!!.createInputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(100, thumbnail.width)
    }
}
