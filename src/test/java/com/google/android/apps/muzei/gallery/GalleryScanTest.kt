/*
 * Runs the gallery source end to end under Robolectric. JPEGs are written into the directory that
 * PhotosProvider serves, and a folder tree URI is stored as a ChosenPhoto. The test then waits
 * until the GalleryScanWorker unique work has finished and reads the published rows back through
 * galleryArtwork. The gallery database singleton is reset before and after each test, so no rows
 * carry over between tests. The scan and folder-walk tests also need PhotosProvider.register to
 * have run first, because it returns the directory that jpeg writes into.
 */
package com.google.android.apps.muzei.gallery

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.format.DateUtils
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.sync.testWorkManager
import kotlinx.coroutines.runBlocking
import net.nurik.roman.muzei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ImageDocumentLoader
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ParisGeocoder::class])
class GalleryScanTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, not a stored value: it calls GalleryDatabase.getInstance on every use, so after
     * resetGalleryDatabase it reaches the new instance rather than the closed one.
     */
    private val dao get() = GalleryDatabase.getInstance(app).chosenPhotoDao()
    private lateinit var photos: File

    @Before
    fun setUp() {
        // The previous database is closed and forgotten before WorkManager or the provider can
        // cause it to be opened again.
        resetGalleryDatabase()
        testWorkManager(app)
        photos = PhotosProvider.register(app)
    }

    @After
    fun reset() = resetGalleryDatabase()

    /**
     * The suspend insert runs on a background thread and is awaited with runBlocking, so the row
     * exists before the test goes on; Room refuses main-thread queries by default.
     */
    private fun add(uri: Uri, isTreeUri: Boolean) = background { runBlocking { dao.insert(app, ChosenPhoto(isTreeUri, uri), null) } }

    @Test
    fun aChosenFolderBecomesArtworkDatedAndPlacedFromItsImages() {
        // beach.jpg carries an EXIF date and location; market.jpg has neither and sits one folder
        // deeper, so one scan covers both the dated case and the fallback case, and also shows
        // that subfolders are walked.
        jpeg(File(photos, "trip/beach.jpg"), date = "2021:07:14 18:30:00", latLong = 48.8566 to 2.3522)
        jpeg(File(photos, "trip/day2/market.jpg"))
        add(PhotosProvider.tree("trip"), isTreeUri = true)

        scanned(app)
        // Each token parses to a URI whose last segment is the document id relative to the photos
        // directory, for example trip/beach.jpg, which is the key used below.
        val artwork = galleryArtwork(app).associateBy { Uri.parse(it.token).lastPathSegment }
        val beach = artwork.getValue("trip/beach.jpg")
        // The expected time is parsed with the worker's own dateFormat, so any time zone it
        // applies matches; for 2021:07:14 the title is that date formatted with weekday and year.
        val date = GalleryScanWorker.dateFormat.parse("2021:07:14 18:30:00")!!.time
        val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
        assertEquals(DateUtils.formatDateTime(app, date, flags), beach.title)
        assertEquals("Paris, Île-de-France", beach.byline)
        // Metadata holds the tree URI of the chosen folder that the image was found under, not the
        // image's own URI.
        assertEquals(PhotosProvider.tree("trip").toString(), beach.metadata)
        val market = artwork.getValue("trip/day2/market.jpg")
        // Without EXIF data the title falls back to the gallery_from_gallery string, and no place
        // is looked up.
        assertEquals(app.getString(R.string.gallery_from_gallery), market.title)
        assertNull(market.byline)
        // The date and place are kept for the next scan.
        assertNotNull(background { runBlocking { GalleryDatabase.getInstance(app).metadataDao().metadataForUri(Uri.parse(beach.token)) } }!!.date)
    }

    @Test
    fun theFolderWalkKeepsImagesOnlySkipsUnreadableFoldersAndStopsAtTheLimit() {
        // Layout under all: a.jpg, notes.txt (served as text/plain), locked (whose listing throws
        // SecurityException) and more with c.jpg and d.jpg; PhotosProvider lists children sorted
        // by name.
        jpeg(File(photos, "all/a.jpg"))
        File(photos, "all/notes.txt").writeText("not an image")
        jpeg(File(photos, "all/locked/b.jpg"))
        jpeg(File(photos, "all/more/c.jpg"))
        jpeg(File(photos, "all/more/d.jpg"))
        val folder = ChosenPhoto(true, PhotosProvider.tree("all"))
        val names = { limit: Int ->
            @Suppress("UNCHECKED_CAST")
            (ImageDocumentLoader(app, 0).invoke(folder, limit) as List<Uri>).map { it.lastPathSegment }
        }
        // With room for ten, only the three JPEGs come back: the text file is dropped and the
        // locked folder is passed over instead of failing the walk.
        assertEquals(listOf("all/a.jpg", "all/more/c.jpg", "all/more/d.jpg"), names(10))
        // With a limit of 2 the walk stops after a.jpg and more/c.jpg, so more/d.jpg is never
        // read.
        assertEquals(listOf("all/a.jpg", "all/more/c.jpg"), names(2))
    }

    @Test
    fun imagesArePublishedInOrderUnlessRandom() {
        (1..6).forEach { jpeg(File(photos, "set/$it.jpg")) }
        val inOrder = (1..6).map { "set/$it.jpg" }
        // galleryArtwork orders rows by _id, so this list is the order in which the worker
        // inserted them.
        val published = { galleryArtwork(app).map { Uri.parse(it.token).lastPathSegment } }
        // commit writes the preference synchronously, so the first scan already sees random
        // switched off.
        app.getSharedPreferences(GalleryScanWorker.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(GalleryScanWorker.PREF_RANDOM, false).commit()
        add(PhotosProvider.tree("set"), isTreeUri = true)
        scanned(app)
        assertEquals(inOrder, published())

        app.getSharedPreferences(GalleryScanWorker.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(GalleryScanWorker.PREF_RANDOM, true).commit()
        // A load request of the source scans again, in a shuffled order this time.
        repeat(5) {
            // The set of published images must stay the same on each pass; only their order may
            // change. Five passes allow for a shuffle that happens to keep the original order, and
            // the test fails only if every pass matches it.
            GalleryScanWorker.enqueueRescan(app)
            scanned(app)
            assertEquals(inOrder.toSet(), published().toSet())
            if (published() != inOrder) return
        }
        throw AssertionError("never shuffled")
    }
}
