/*
 * Uses the artwork provider behind MuzeiContract.Artwork through the ContentResolver. It covers
 * queries with a projection and sort order, queries by id, opening a file for the current artwork
 * or a given id, deleting by id, and the failure when no artwork is current. Which artwork is
 * current depends on the selected source, which selectSource sets inside a Room transaction. Calls
 * run through background, and the database is reset after each test.
 */
package com.google.android.apps.muzei.provider

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.room.insertArtwork
import com.google.android.apps.muzei.room.resetMuzeiDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class MuzeiProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val resolver = app.contentResolver

    @After
    fun reset() = resetMuzeiDatabase()

    /**
     * Writes the bytes into a file and returns its file URI, so the bytes that are read back can
     * be compared exactly.
     */
    private fun image(name: String, bytes: ByteArray) = Uri.fromFile(File(app.filesDir, name).apply { writeBytes(bytes) })

    /**
     * providerDao.select runs inside withTransaction; runBlocking is needed because both are
     * suspend calls.
     */
    private fun selectSource(authority: String) = runBlocking {
        val providerDao = MuzeiDatabase.getInstance(app).providerDao()
        providerDao.database.withTransaction { providerDao.select(authority) }
    }

    @Test
    fun queryThroughTheContentResolver() = background {
        insertArtwork(app, "a", "content://a/1", 1000, title = "Older")
        val newer = insertArtwork(app, "a", "content://a/2", 2000, title = "Newer")
        // Sorting on date_added DESC puts the 2000 row first, and the projection puts _id in
        // column 0 and title in column 1.
        resolver.query(MuzeiContract.Artwork.CONTENT_URI, arrayOf("_id", "title"), null, null, "date_added DESC")!!.use {
            assertEquals(2, it.count)
            it.moveToFirst()
            assertEquals(newer, it.getLong(0))
            assertEquals("Newer", it.getString(1))
        }
        // The content URI with an id appended returns only that row.
        val byId = ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, newer)
        resolver.query(byId, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("Newer", it.getString(it.getColumnIndexOrThrow("title")))
        }
    }

    @Test
    fun openFileReadsTheCurrentArtworkOrTheOneById() = background {
        val first = insertArtwork(app, "a", image("one", byteArrayOf(1)).toString(), 1000)
        insertArtwork(app, "a", image("two", byteArrayOf(2)).toString(), 2000)
        insertArtwork(app, "b", image("three", byteArrayOf(3)).toString(), 3000)
        selectSource("a")
        // Source a is selected, so the current artwork is its newest row, two at 2000, even though
        // b's three at 3000 is newer overall.
        val current = resolver.openInputStream(MuzeiContract.Artwork.CONTENT_URI)!!.use { it.readBytes() }
        assertArrayEquals(byteArrayOf(2), current)
        // A URI with an id reads that row's image whether it is current or not, here one.
        val byId = resolver.openInputStream(ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, first))!!
            .use { it.readBytes() }
        assertArrayEquals(byteArrayOf(1), byId)
    }

    @Test
    fun deleteRemovesTheArtworkById() = background {
        val first = insertArtwork(app, "a", "content://a/1", 1000)
        val second = insertArtwork(app, "a", "content://a/2", 2000)
        // The first delete removes one row; the second finds nothing and returns 0.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, first), null, null))
        assertEquals(0, resolver.delete(ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, first), null, null))
        resolver.query(MuzeiContract.Artwork.CONTENT_URI, arrayOf("_id"), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(1, it.count)
            assertEquals(second, it.getLong(0))
        }
    }

    @Test
    fun openFileWithoutCurrentArtworkFails() {
        // No source is selected, so no artwork is current.
        background { insertArtwork(app, "a", "content://a/1", 1000) }
        // Opening the file throws FileNotFoundException on the background thread, and background
        // reports it as an ExecutionException whose cause is checked.
        val failure = assertThrows(ExecutionException::class.java) {
            background { resolver.openInputStream(MuzeiContract.Artwork.CONTENT_URI) }
        }
        assertTrue(failure.cause is FileNotFoundException)
    }
}
