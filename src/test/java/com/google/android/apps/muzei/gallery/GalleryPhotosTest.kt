/*
 * Robolectric tests share images into the gallery's add-photos activity. They then check the
 * chosen-photo rows, persisted URI permissions, local copies and the artwork the gallery
 * publishes. PhotosProvider.register returns a directory whose files are served as content URIs,
 * and the SharedPhotosResolver shadow is active in every test. share() builds a SEND or
 * SEND_MULTIPLE intent, asserts that it resolves to GalleryAddPhotosActivity, and waits for the
 * activity to finish. The gallery database is reset before and after each test.
 */
package com.google.android.apps.muzei.gallery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.testWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SharedPhotosResolver::class])
class GalleryPhotosTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so every access calls getInstance again and never keeps an instance from before a
     * reset.
     */
    private val dao get() = GalleryDatabase.getInstance(app).chosenPhotoDao()
    private lateinit var photos: File

    @Before
    fun setUp() {
        resetGalleryDatabase()
        testWorkManager(app)
        photos = PhotosProvider.register(app)
    }

    @After
    fun reset() = resetGalleryDatabase()

    private fun chosen() = background { runBlocking { dao.getChosenPhotos() } }

    private fun share(vararg uris: Uri): Activity {
        // One URI is sent with ACTION_SEND as a single extra; two or more go with
        // ACTION_SEND_MULTIPLE as a list. The image type is set on whichever intent is built.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris.toList()))
        }.setType("image/jpeg")
        // single() fails unless exactly one activity accepts the share.
        val component = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        assertEquals(GalleryAddPhotosActivity::class.java.name, component.name)
        val activity = Robolectric.buildActivity(GalleryAddPhotosActivity::class.java, intent).setup().get()
        // The activity finishes once it has handled every URI, so the toast and the rows are in
        // place when share returns.
        eventually { activity.isFinishing }
        return activity
    }

    @Test
    fun aSharedImageIsAddedAndScanned() {
        jpeg(File(photos, "cat.jpg"))
        share(PhotosProvider.photo("cat.jpg"))
        assertEquals("1 photo added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(PhotosProvider.photo("cat.jpg")), chosen().map { it.uri })
        // A plain provider URI is kept with a persisted read permission.
        assertEquals(app.contentResolver.persistedUriPermissions.single().uri, PhotosProvider.photo("cat.jpg"))
        scanned(app)
        // After the scan, the gallery's artwork token is the photo's URI string.
        assertEquals(listOf(PhotosProvider.photo("cat.jpg").toString()), galleryArtwork(app).map { it.token })
    }

    @Test
    fun withoutLastingAccessAnImageIsCopiedAndOneThatCannotBeReadCountsAsAFailure() {
        jpeg(File(photos, "dog.jpg"))
        val kept = PhotosProvider.photo("cat.jpg")
        jpeg(File(photos, "cat.jpg"))
        // A SHARED URI has no lasting access, so its bytes are copied to a local file. gone.jpg
        // was never written, so it cannot be read and makes up the "1 of 3" failure.
        val copied = PhotosProvider.photo("dog.jpg", PhotosProvider.SHARED)
        val missing = PhotosProvider.photo("gone.jpg", PhotosProvider.SHARED)
        share(kept, copied, missing)
        assertEquals("1 of 3 photos could not be added", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf(kept, copied), chosen().map { it.uri }.toSet())
        assertTrue(ChosenPhoto.localFile(app, copied).readBytes().contentEquals(File(photos, "dog.jpg").readBytes()))
    }

    @Test
    fun removingAPhotoDropsItsArtworkAndItsCopyOrItsPermission() {
        jpeg(File(photos, "cat.jpg"))
        jpeg(File(photos, "dog.jpg"))
        val kept = PhotosProvider.photo("cat.jpg")
        val copied = PhotosProvider.photo("dog.jpg", PhotosProvider.SHARED)
        // Rows are inserted directly, without the activity, so each kind of photo has a known URI.
        background { runBlocking { dao.insertAll(app, listOf(kept, copied)) } }
        scanned(app)
        assertEquals(2, galleryArtwork(app).size)

        // Deleting the copied photo removes its local file and its artwork, leaving only the kept
        // photo's permission.
        background { runBlocking { dao.delete(app, chosen().filter { it.uri == copied }.map { it.id }) } }
        assertFalse(ChosenPhoto.localFile(app, copied).exists())
        assertEquals(listOf(kept.toString()), galleryArtwork(app).map { it.token })
        assertEquals(listOf(kept), app.contentResolver.persistedUriPermissions.map { it.uri })

        // Deleting the last photo releases its permission and leaves no rows and no artwork.
        background { runBlocking { dao.delete(app, chosen().map { it.id }) } }
        assertTrue(app.contentResolver.persistedUriPermissions.isEmpty())
        assertTrue(chosen().isEmpty() && galleryArtwork(app).isEmpty())
        // Runs whatever the deletions posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
