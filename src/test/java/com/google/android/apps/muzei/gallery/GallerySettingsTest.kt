/*
 * Drives the Compose UI of GallerySettingsActivity under Robolectric by searching its semantics
 * tree rather than its views. The helpers collect every Compose root under the decor view and take
 * the first unmerged semantics node whose text or content description matches. They then either
 * invoke that node's nearest OnClick action or send a real down and up touch at its centre. The
 * paused main looper is idled after each step, because posted Compose work and paging results only
 * reach the screen when it runs. Table contents are checked directly through the DAO on a
 * background thread.
 */
package com.google.android.apps.muzei.gallery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.start.screenText
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.testWorkManager
import kotlinx.coroutines.runBlocking
import net.nurik.roman.muzei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GallerySettingsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Resolved again on every use, so it never holds an instance that resetGalleryDatabase has
     * closed.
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

    /**
     * Reads the chosen-photo table off the main thread and blocks until the rows are returned.
     */
    private fun chosen() = background { runBlocking { dao.getChosenPhotos() } }

    /**
     * Runs every task queued on Robolectric's main looper, including frames and results posted
     * from other threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The grid follows the table through paging, on other threads: waits up to 20 s. */
    private fun shown(condition: () -> Boolean) {
        // Each pass idles the looper before checking, so data delivered in the meantime is applied
        // first. 1000 passes with a 20 ms sleep give the 20 s limit.
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("not shown")
    }

    private fun find(root: View, matches: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Depth-first: a node is tested before its children, and the first matching subtree wins.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (matches(node)) node else node.children.firstNotNullOfOrNull { find(it) }
        // Collects every Compose host in the view hierarchy by recursing through each ViewGroup
        // child.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The unmerged tree keeps each child's text and description on its own node instead of
        // folding them into a parent; the result is null when no root has a match.
        return roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * ContentDescription is a list, and contains needs one entry equal to the whole description;
     * here that is a URI string.
     */
    private fun described(root: View, description: String) =
        find(root) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    private fun click(root: View, label: String) {
        var node = find(root) {
            // A node matches when one of its Text entries or one of its descriptions equals the
            // label exactly.
            it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        }!!
        // The text node itself often carries no click action, so the search climbs to the nearest
        // ancestor that has one; reaching the root without one ends in a NullPointerException on
        // parent.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        // The click action is called directly, without any touch, and the looper is then idled so
        // the result is drawn.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the middle of the photo shown for [description], as a finger would. */
    private fun tap(root: View, description: String) {
        // Bounds are in window coordinates, which the decor view also uses for touches; bounds
        // from 0 to 200 wide give x = 100.
        val bounds = described(root, description)!!.boundsInWindow
        val x = (bounds.left + bounds.right) / 2
        val y = (bounds.top + bounds.bottom) / 2
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share the same down time, and the up is stamped 50 ms later. Idling
            // between them lets the down be handled before the up arrives, as a tap would be.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, x, y, 0))
            idle()
        }
        // A last idle lets the selection change that the tap caused settle before the caller reads
        // the screen.
        idle()
    }

    @Test
    fun theChosenPhotosAreShownSelectedAndRemoved() {
        jpeg(File(photos, "cat.jpg"))
        jpeg(File(photos, "trip/beach.jpg"))
        val cat = PhotosProvider.photo("cat.jpg")
        val trip = PhotosProvider.tree("trip")
        // cat is stored as a single photo and trip as a folder; scanning first means both have
        // artwork before the screen opens.
        background { runBlocking { dao.insertAll(app, listOf(cat)); dao.insert(app, ChosenPhoto(true, trip), null) } }
        scanned(app)

        // The gallery source's provider names its settings screen in the settingsActivity
        // meta-data, which is how the screen is found outside the app.
        val provider = app.packageManager.resolveContentProvider(GalleryScanWorker.AUTHORITY, PackageManager.GET_META_DATA)!!
        assertEquals(GallerySettingsActivity::class.java.name, provider.metaData.getString("settingsActivity"))
        val activity = Robolectric.buildActivity(GallerySettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The grid loads through paging on other threads, so it is polled until both items show
        // up, each described by its URI string.
        shown { described(root, cat.toString()) != null && described(root, trip.toString()) != null }

        // One folder selected: its name is the title; two photos: their count.
        tap(root, trip.toString())
        // Screen text is polled because the title follows the selection asynchronously.
        eventually { "trip" in screenText(root) }
        tap(root, cat.toString())
        eventually { "2" in screenText(root) }

        // Removing the selection deletes both chosen rows and the artwork they produced; the empty
        // message only appears once the paged grid catches up.
        click(root, app.getString(R.string.gallery_action_remove))
        eventually { app.getString(R.string.gallery_removed) in screenText(root) }
        assertEquals(emptyList<Any>(), chosen())
        assertEquals(emptyList<Any>(), galleryArtwork(app))
        shown { app.getString(R.string.gallery_empty) in screenText(root) }
    }

    @Test
    fun photosAndFoldersAreAddedThroughTheSystemPickers() {
        jpeg(File(photos, "cat.jpg"))
        val activity = Robolectric.buildActivity(GallerySettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        idle()

        click(root, app.getString(R.string.gallery_add_photos))
        // The button starts the document picker for a result; the test reads that intent and feeds
        // back the cat photo URI as if the user had picked it.
        val photosPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, photosPicker.intent.action)
        shadowOf(activity).receiveResult(
            photosPicker.intent, Activity.RESULT_OK, Intent().setData(PhotosProvider.photo("cat.jpg"))
        )
        // Checked in the table: Room's paging can miss a write made while its triggers are set up.
        eventually { chosen().size == 1 }
        click(root, app.getString(R.string.gallery_add_folder))
        // The folder button uses the tree picker instead, and its result is the tree URI of trip.
        val folderPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, folderPicker.intent.action)
        shadowOf(activity).receiveResult(folderPicker.intent, Activity.RESULT_OK, Intent().setData(PhotosProvider.tree("trip")))

        eventually { chosen().size == 2 }
        // getChosenPhotos returns the folder added second ahead of the photo added first.
        assertEquals(listOf(true, false), chosen().map { it.isTreeUri })
    }
}
