/*
 * Checks that choosing a single image publishes it through the app's single-artwork provider. The
 * picked file is copied, one row appears in the provider, and that row's content URI serves the
 * same bytes. The whole test runs through background() because the provider and Room are not used
 * on the main thread.
 */
package com.google.android.apps.muzei.single

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.room.background
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.android.apps.muzei.sync.ProviderManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SingleArtworkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val source = Uri.parse("content://com.google.android.apps.muzei.single")

    // A 1x1 PNG.
    private val png = Base64.decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0
    )

    /**
     * Reads the id and title of every row. The sequence ends at the first failed moveToNext, and
     * use closes the cursor afterwards.
     */
    private fun rows() = app.contentResolver.query(source, arrayOf("_id", "title"), null, null, null)!!.use {
        generateSequence { if (it.moveToNext()) it.getLong(0) to it.getString(1) else null }.toList()
    }

    @Test
    fun setSingleArtworkPublishesTheImage() = background {
        // The picked image is a real file in the cache directory, so it can be read through a file
        // URI.
        val image = Uri.fromFile(File(app.cacheDir, "picked.png").apply { writeBytes(png) })
        assertTrue(runBlocking { ProviderManager.setSingleArtwork(app, image) })
        val (id, title) = rows().single()
        assertEquals("Photo", title)
        assertArrayEquals(png, ProviderManager.getSingleFile(app).readBytes())
        val published = app.contentResolver.openInputStream(ContentUris.withAppendedId(source, id))!!.use { it.readBytes() }
        assertArrayEquals(png, published)
        // A second image replaces the first row.
        assertTrue(runBlocking { ProviderManager.setSingleArtwork(app, image) })
        assertEquals(1, rows().size)
        // The replacing row has a new id, so the old row was removed rather than updated in place.
        assertTrue(rows().single().first != id)
    }
}
