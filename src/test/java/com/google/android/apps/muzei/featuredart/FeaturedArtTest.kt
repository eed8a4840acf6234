/*
 * Robolectric tests run the featured-art provider and its worker against a local stub server,
 * whose base URL start() stores. work() points the worker at a URL through a system property and
 * calls doWork directly, while the first test goes through ProviderManager.requestLoad and the
 * test WorkManager instead. Results are read back as Artwork rows from the provider's content URI
 * and from the next_update_millis value in the default preferences. Loading state is reset before
 * and after each test, and the server is stopped after each one.
 */
package com.google.android.apps.muzei.featuredart

import android.app.Application
import android.net.Uri
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.sync.ProviderManager
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.resetLoading
import com.google.android.apps.muzei.sync.testWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.FeaturedArtServer
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FeaturedArtTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val authority = "com.google.android.apps.muzei.featuredart"
    private lateinit var base: String

    @Before
    fun start() {
        resetLoading()
        testWorkManager(app)
        base = FeaturedArtServer.start()
    }

    @After
    fun stop() {
        FeaturedArtServer.stop()
        resetLoading()
    }

    private fun artworks(): List<Artwork> = background {
        // Turns every row into an Artwork until moveToNext returns false. The !! fails the test if
        // the query returns null.
        app.contentResolver.query(ProviderContract.getProviderClient(app, authority).contentUri, null, null, null, null)!!
            .use { generateSequence { if (it.moveToNext()) Artwork.fromCursor(it) else null }.toList() }
    }

    /**
     * Stays 0 until the worker schedules its next update.
     */
    private fun nextUpdate() = PreferenceManager.getDefaultSharedPreferences(app).getLong("next_update_millis", 0)

    /** Runs the worker against [url] of the stub server. */
    private fun work(url: String): ListenableWorker.Result {
        // Every call overwrites the property, so each run of the worker uses only the URL passed
        // in.
        System.setProperty(FeaturedArtWorker.URL_SETTING, url)
        // Calling doWork on a built worker skips WorkManager and its network constraint.
        return runBlocking { TestListenableWorkerBuilder<FeaturedArtWorker>(app).build().doWork() }
    }

    @Test
    fun loadRequestPublishesTheFeaturedArtworkWithItsImage() {
        background { runBlocking { ProviderManager.requestLoad(app, ProviderContract.getProviderClient(app, authority).contentUri) } }
        // The work waits for a network, which Robolectric's connectivity never reports.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FeaturedArt").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        eventually { artworks().isNotEmpty() }
        val artwork = artworks().single()
        // The stub serves one of these two artworks.
        assertTrue(artwork.title in listOf("Study in Blue", "Red Field"))
        assertTrue(artwork.persistentUri.toString().startsWith("$base/images/"))
        val image = background { app.contentResolver.openInputStream(Uri.parse("content://$authority/${artwork.id}"))!!.use { it.readBytes() } }
        assertArrayEquals(File("stubs/featuredart", artwork.persistentUri!!.lastPathSegment!!).readBytes(), image)
        assertTrue(nextUpdate() > System.currentTimeMillis())
    }

    @Test
    fun nextTimeWithAndWithoutColonInTheOffsetElseTwelveHours() {
        // 10:30 at +01:00 is 09:30 UTC. Both offset forms have to schedule the next update in the
        // 20 minutes that follow 09:30 UTC.
        val expected = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse("2030-01-02 09:30")!!.time
        for (nextTime in listOf("2030-01-02T10:30:00+01:00", "2030-01-02T10:30:00+0100")) {
            assertEquals(ListenableWorker.Result.success(), work("$base/featured/0?nextTime=" + URLEncoder.encode(nextTime, "UTF-8")))
            assertTrue(nextUpdate() in expected until expected + 20 * 60 * 1000)
        }
        val now = System.currentTimeMillis()
        // An empty nextTime falls back to 12 hours, which is 43,200,000 ms from now, allowing up
        // to one minute for the run itself.
        work("$base/featured/0?nextTime=")
        assertTrue(nextUpdate() - now in 12 * 3600 * 1000L until 12 * 3600 * 1000L + 60 * 1000)
    }

    @Test
    fun missingTokenFallsBackToTheImageUri() {
        // This stub entry has no token, so the image URI becomes the token and webUri stays null.
        work("$base/featured/1")
        val artwork = artworks().single()
        assertEquals("$base/images/red-field.png", artwork.token)
        assertEquals(null, artwork.webUri)
    }

    @Test
    fun jsonOrNetworkErrorFails() {
        // An image URL answers with content that is not JSON, and the worker has to report
        // failure.
        assertEquals(ListenableWorker.Result.failure(), work("$base/images/red-field.png"))
        // With the server stopped, the request fails at the network level, which is also a
        // failure, and no artwork is published.
        FeaturedArtServer.stop()
        assertEquals(ListenableWorker.Result.failure(), work("$base/featured"))
        assertTrue(artworks().isEmpty())
    }
}
