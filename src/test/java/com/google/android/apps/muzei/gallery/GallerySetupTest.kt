/*
 * Checks every way GallerySetupActivity can end. It finishes with RESULT_OK at once when the
 * permissions are granted. After a denial it goes through the settings screen. After a grant it
 * enqueues a gallery scan. Each activity is looked up through the meta-data of the gallery
 * source's provider and built with Robolectric. The main looper is then idled so its startup work
 * runs before any check.
 */
package com.google.android.apps.muzei.gallery

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GallerySetupTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun workManager() {
        resetGalleryDatabase()
        // No photos provider is registered here: setup only needs the database and a test
        // WorkManager.
        testWorkManager(app)
    }

    @After
    fun reset() = resetGalleryDatabase()

    /** The setup activity the gallery source declares, as the source chooser starts it. */
    private fun setup(): GallerySetupActivity {
        // The source's provider must name this activity in its setupActivity meta-data, or the
        // check fails before the activity is built.
        val provider = app.packageManager.resolveContentProvider(GalleryScanWorker.AUTHORITY, PackageManager.GET_META_DATA)!!
        val setup = provider.metaData.getString("setupActivity")
        assertEquals(GallerySetupActivity::class.java.name, setup)
        val activity = Robolectric.buildActivity(GallerySetupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads the result code that the activity set with setResult.
     */
    private fun GallerySetupActivity.resultCode() = shadowOf(this).resultCode

    @Test
    fun setupIsDoneAtOnceWhenThePhotosCanBeRead() {
        // Every listed permission is granted before start, so the activity never has to ask.
        shadowOf(app).grantPermissions(*GallerySetupActivity.permissions.toTypedArray())
        val activity = setup()
        // Finishing can follow asynchronous startup work, so it is polled.
        eventually { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, activity.resultCode())
    }

    @Test
    fun withoutPhotosOrPermissionSetupAsksForThePermissionThenOpensTheSettings() {
        val activity = setup()
        // The request is made after startup, so it is polled for rather than read at once.
        eventually { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The request must ask for exactly GallerySetupActivity.permissions, in the same order.
        assertEquals(GallerySetupActivity.permissions, request.requestedPermissions.toList())

        // Denied: the user picks photos in the settings instead.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denial opens GallerySettingsActivity for a result; its RESULT_OK, even with no data,
        // ends setup with RESULT_OK.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GallerySettingsActivity::class.java.name, settings.intent.component!!.className)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, activity.resultCode())
    }

    @Test
    fun grantingThePermissionEndsTheSetupAndScans() {
        val activity = setup()
        eventually { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, activity.resultCode())
        // One work entry under the unique name GalleryScanWorker shows that a scan was enqueued;
        // scanned waits on the same name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("GalleryScanWorker").get().size)
    }
}
