/*
 * Robolectric tests of the art detail screen, plus the viewport arithmetic of PanScaleProxyView.
 * `launch` registers CommandSource under one authority and publishes one artwork backed by a
 * generated image file. It mirrors that artwork into the database, selects the source, creates a
 * wallpaper engine and only then starts the main activity, digging the ArtDetailFragment out of
 * the nested fragment managers. Tests then act through the fragment's binding: screen text, drawn
 * bitmaps, synthetic touches and menu actions. `waitFor` polls with real sleeps for work done on
 * other threads, while `frames` advances the clock in 16 ms steps for animations. The @After
 * method clears the state that outlives a test.
 */
package com.google.android.apps.muzei

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import androidx.core.app.RemoteActionCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.exifinterface.media.ExifInterface
import androidx.navigation.fragment.NavHostFragment
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import coil3.disk.DiskLruCacheLaunchCleanup1
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.room.insertArtwork
import com.google.android.apps.muzei.room.resetMuzeiDatabase
import com.google.android.apps.muzei.start.screenText
import com.google.android.apps.muzei.sync.resetLoading
import com.google.android.apps.muzei.sync.testWorkManager
import com.google.android.apps.muzei.util.PanScaleProxyView
import kotlinx.coroutines.runBlocking
import net.nurik.roman.muzei.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import unnamed.StatusBarFragment
import java.io.File
import java.time.Duration

/** A source app's provider that offers [commands] for each of its artworks. */
class CommandSource : MuzeiArtProvider() {
    override fun onLoadRequested(initial: Boolean) = Unit
    /**
     * Every artwork gets the same list, read from the companion at call time, so a test sets it
     * before launching.
     */
    override fun getCommandActions(artwork: Artwork) = commands

    companion object {
        /**
         * Shared by all instances and kept across tests; reset() empties it.
         */
        var commands = emptyList<RemoteActionCompat>()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtDetailFragmentTest {
    /** The overflow menu's items for the main graph's other screens. */
    private val SCREENS = 4
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun loading() {
        testWorkManager(app)
        resetLoading()
    }

    @After
    fun reset() {
        // wallpaperActive is process-wide, so it is cleared here with the commands and the
        // database before the next test launches.
        MuzeiWallpaperService.wallpaperActive.value = false
        CommandSource.commands = emptyList()
        resetMuzeiDatabase()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done], letting the database and IO threads work in between. */
    private fun waitFor(done: () -> Boolean) {
        // The condition is checked after each idle, so one already met returns at once; otherwise
        // 200 rounds of 20 ms real sleep, about 4 s, pass before the test fails.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Runs the main looper's tasks frame by frame for [millis], advancing the clock. */
    private fun frames(millis: Long) {
        // Integer division: frames(400) runs 25 steps of 16 ms, one display frame each, and
        // anything under 16 ms runs none.
        repeat((millis / 16).toInt()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        }
    }

    private fun image(name: String, width: Int, height: Int, format: Bitmap.CompressFormat, orientation: Int? = null) =
        File(app.filesDir, name).apply {
            // A single-colour bitmap of the given size, encoded at quality 90 into the files
            // directory under [name], replacing any earlier file with that name.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) }
            outputStream().use { bitmap.compress(format, 90, it) }
            // The EXIF tag is written after encoding, rewriting the saved file; without an
            // orientation the file carries none.
            orientation?.let { ExifInterface(this).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$it") }.saveAttributes() }
        }

    /**
     * Title and description are both [title]; every PendingIntent uses request code 0, but the
     * actions differ, so each command keeps its own broadcast.
     */
    private fun command(title: String, action: String) = RemoteActionCompat(
        IconCompat.createWithResource(app, android.R.drawable.ic_menu_share), title, title,
        PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_IMMUTABLE)
    )

    /** Makes [file] the current artwork of the source [CommandSource], then opens the app as the wallpaper. */
    private fun launch(file: File): ArtDetailFragment {
        val info = ProviderInfo().apply {
            authority = "test.source"
            name = CommandSource::class.java.name
            packageName = app.packageName
        }
        // The package manager learns the authority first; the provider is then created and
        // attached with the same info, so calls to test.source reach it.
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        Robolectric.buildContentProvider(CommandSource::class.java).create(info)
        background {
            // publish gives the new row's URI, and !! fails the launch if it is null; the URI is
            // passed on with the same title, byline and attribution so the database row matches
            // the provider's artwork.
            val row = ProviderContract.getProviderClient(app, "test.source")
                .publish(Artwork(title = "Starry Night", byline = "Vincent van Gogh, 1889", attribution = "Public domain",
                    persistentUri = Uri.fromFile(file)))!!
            insertArtwork(app, "test.source", row.toString(), 1000, "Starry Night", "Vincent van Gogh, 1889", "Public domain")
            val providerDao = MuzeiDatabase.getInstance(app).providerDao()
            runBlocking { providerDao.database.withTransaction { providerDao.select("test.source") } }
        }
        // The engine exists before the activity starts, so the activity opens as it does with the
        // wallpaper running; reset() clears wallpaperActive afterwards.
        Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine().onCreate(null)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MuzeiActivity::class.java, intent).setup().get()
        idle()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container) as StatusBarFragment
        val navHost = main.childFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Each cast throws if the screens nest differently, so a launch that does not land on the
        // art detail fails here.
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ArtDetailFragment
        waitFor { fragment.binding.statusView.visibility == View.GONE && fragment.viewportReady }
        return fragment
    }

    /** Draws the screen until the shown image view has decoded its image (it starts once drawn with a size). */
    private fun drawn(fragment: ArtDetailFragment): Bitmap {
        val root = fragment.requireActivity().window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val shown = fragment.binding.imageAnimator.currentView as SubsamplingScaleImageView
        // Every round redraws the whole screen into the same bitmap, so the returned picture is
        // the frame drawn when isImageLoaded first held.
        waitFor { root.draw(Canvas(picture)); shown.isImageLoaded }
        return picture
    }

    private fun touch(view: View, action: Int, time: Long, x: Float, y: Float) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun launcherShowsTheCurrentArtwork() {
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val root = fragment.requireActivity().window.decorView
        // The visible text is exactly the artwork's title, byline and attribution, in layout
        // order.
        assertEquals(listOf("Starry Night", "Vincent van Gogh, 1889", "Public domain"), screenText(root))
        val shown = fragment.binding.imageAnimator.currentView as SubsamplingScaleImageView
        assertEquals(View.VISIBLE, shown.visibility)
        // The PNG carries no EXIF orientation, so no rotation applies, and a 200 × 100 image gives
        // an aspect ratio of 200 / 100 = 2.
        assertEquals(0, shown.orientation)
        assertEquals(2f, fragment.imageAspectRatio)
        assertEquals(View.GONE, fragment.binding.overlay.visibility)
        val picture = drawn(fragment)
        fragment.showControls()
        // Runs up to 20 tasks one at a time, stopping once the fade-in reaches full alpha; idling
        // instead would also run the delayed fade-out and hide the controls again.
        repeat(20) { if (fragment.binding.autoFadeView.alpha < 1f) shadowOf(Looper.getMainLooper()).runOneTask() }
        root.draw(Canvas(picture))
        File("target/art-detail.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun dragPansAndDoubleTapZoomsTheImage() {
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val view = fragment.binding.panScaleView
        drawn(fragment)
        val shown = fragment.binding.imageAnimator.currentView as SubsamplingScaleImageView
        // A 2:1 image on a taller screen: the viewport spans the image's height, which fills the screen.
        assertEquals(1f, view.currentViewport.height(), 0.001f)
        assertEquals(shown.height.toFloat(), shown.scale * 100, 1f)
        val left = view.currentViewport.left
        val start = SystemClock.uptimeMillis()
        // The finger moves 100 px left over 500 ms, which pans the image so the viewport's left
        // edge moves right.
        touch(view, MotionEvent.ACTION_DOWN, start, 200f, 200f)
        touch(view, MotionEvent.ACTION_MOVE, start + 500, 100f, 200f)
        touch(view, MotionEvent.ACTION_UP, start + 2000, 100f, 200f)
        assertTrue(view.currentViewport.left > left)
        drawn(fragment)
        // The image view follows the viewport: its centre in image pixels is the viewport's centre
        // fraction times the 200 px width.
        assertEquals(view.currentViewport.centerX() * 200, shown.center!!.x, 1f)

        val tap = start + 3000
        // The clock moves 3 s past the drag so the taps stand apart from it; the second down comes
        // 100 ms after the first up, inside the platform's double-tap timeout.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000))
        touch(view, MotionEvent.ACTION_DOWN, tap, 100f, 100f)
        touch(view, MotionEvent.ACTION_UP, tap + 50, 100f, 100f)
        touch(view, MotionEvent.ACTION_DOWN, tap + 150, 100f, 100f)
        touch(view, MotionEvent.ACTION_UP, tap + 200, 100f, 100f)
        // 400 ms of frames lets the zoom animation finish; a viewport height of 0.5 is zoom 2, so
        // scale × 50 equals the view's height.
        frames(400)
        assertEquals(0.5f, view.currentViewport.height(), 0.01f)
        drawn(fragment)
        assertEquals(shown.height.toFloat(), shown.scale * 50, 1f)
    }

    @Test
    fun overflowMenuRunsTheSourceCommandsAndFlipsAlwaysDark() {
        // A title of one space is blank, so only Share is expected to join the menu.
        CommandSource.commands = listOf(command("Share", "test.SHARE"), command(" ", "test.BLANK"))
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val menu = fragment.binding.overflowMenuView.menu
        waitFor { menu.size() == 2 + SCREENS }
        val share = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Share" }
        assertTrue(menu.performIdentifierAction(share.itemId, 0))
        idle()
        // Robolectric records the PendingIntent's broadcast on the application, so the last one
        // sent carries Share's action.
        assertEquals("test.SHARE", shadowOf(app).broadcastIntents.last().action)

        val alwaysDark = menu.findItem(R.id.action_always_dark)
        assertFalse(alwaysDark.isChecked)
        menu.performIdentifierAction(R.id.action_always_dark, 0)
        // Toggling writes always_dark to the default preferences and checks the item in place.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("always_dark", false))
        assertTrue(alwaysDark.isChecked)
    }

    @Test
    fun controlsFadeAfterTenSecondsAndATapShowsThemAgain() {
        // Robolectric runs animation frames as it idles, moving its clock on frame by frame.
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val controls = fragment.binding.autoFadeView
        // The controls start hidden; a click fades them in, run task by task so the later fade-out
        // does not run yet.
        assertEquals(0f, controls.alpha)
        fragment.binding.clickTarget.performClick()
        repeat(20) { if (controls.alpha < 1f) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(1f, controls.alpha)
        val shown = SystemClock.uptimeMillis()
        // idle() runs every pending task, including the delayed fade-out, moving the clock up to
        // it; about 10 000 ms must pass, within 100.
        idle()
        assertEquals(0f, controls.alpha)
        assertEquals(10_000f, (SystemClock.uptimeMillis() - shown).toFloat(), 100f)
    }

    @Test
    fun rotationComesFromTheExifOrientation() {
        // ROTATE_90 swaps the sides, so a 200 × 100 image shows at 90 degrees with aspect ratio
        // 100 / 200 = 0.5.
        val fragment = launch(image("art.jpg", 200, 100, Bitmap.CompressFormat.JPEG, orientation = ExifInterface.ORIENTATION_ROTATE_90))
        val shown = fragment.binding.imageAnimator.currentView as SubsamplingScaleImageView
        assertEquals(90, shown.orientation)
        assertEquals(0.5f, fragment.imageAspectRatio)
        val current = File(app.filesDir, "art.jpg")
        for ((orientation, degrees) in listOf(
            ExifInterface.ORIENTATION_ROTATE_180 to 180, ExifInterface.ORIENTATION_ROTATE_270 to 270,
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL to 0
        )) {
            image("art.jpg", 20, 10, Bitmap.CompressFormat.JPEG, orientation)
            // The same file is rewritten small with each orientation, and
            // DiskLruCacheLaunchCleanup1(4, fragment) invoked with null is expected to return its
            // degrees; a horizontal flip is no rotation, hence 0.
            assertEquals(degrees, background { runBlocking { DiskLruCacheLaunchCleanup1(4, fragment).invoke(null) } })
        }
        // Three bytes make no image, and the expected result is then 0.
        current.writeBytes(byteArrayOf(1, 2, 3))
        assertEquals(0, background { runBlocking { DiskLruCacheLaunchCleanup1(4, fragment).invoke(null) } })
    }

    @Test
    fun viewportKeepsTheAspectRatioWithinTheZoomLimits() {
        val view = PanScaleProxyView(app)
        view.relativeAspectRatio = 2f
        // With relative aspect ratio 2 the viewport's width is half its height, so the full square
        // narrows to width 0.5, centred from 0.25 to 0.75.
        view.setViewport(RectF(0f, 0f, 1f, 1f))
        assertEquals(RectF(0.25f, 0f, 0.75f, 1f), view.currentViewport)
        // Zoomed out past the whole image: back to zoom 1.
        view.setViewport(RectF(-1f, -1f, 2f, 2f))
        assertEquals(RectF(0.25f, 0f, 0.75f, 1f), view.currentViewport)
        // Zoomed in past MAX_ZOOM, off the edge: zoom 4, inside the image.
        view.setViewport(RectF(-0.1f, -0.1f, 0f, 0f))
        assertEquals(RectF(0f, 0f, 0.125f, 0.25f), view.currentViewport)
        view.relativeAspectRatio = 0.5f
        view.setViewport(RectF(0f, 0f, 1f, 1f))
        // At ratio 0.5 the height is half the width instead, so the full square becomes 0.25 to
        // 0.75 vertically.
        assertEquals(RectF(0f, 0.25f, 1f, 0.75f), view.currentViewport)
    }

    @Test
    fun menuDropsBlankCommandsAndShowsAtMostOneItemPerId() {
        CommandSource.commands = listOf(command(" ", "test.BLANK")) + (1..11).map { command("Command $it", "test.C$it") }
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val menu = fragment.binding.overflowMenuView.menu
        waitFor { menu.size() > 1 + SCREENS }
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        // Commands only fill SOURCE_ACTION_IDS: with the titles below expected to be Command 1 to
        // 10, the eleventh finds no id and the blank one is dropped.
        assertEquals(ArtDetailFragment.SOURCE_ACTION_IDS.size + 1 + SCREENS, titles.size)
        assertEquals((1..10).map { "Command $it" }.toSet(), titles.filter { it.startsWith("Command") }.toSet())
    }

    @Test
    fun overflowMenuOpensTheOtherScreensAndBackReturns() {
        val fragment = launch(image("art.png", 200, 100, Bitmap.CompressFormat.PNG))
        val menu = fragment.binding.overflowMenuView.menu
        waitFor { menu.size() == 1 + SCREENS }
        val navController = NavHostFragment.findNavController(fragment)
        assertTrue(menu.performIdentifierAction(R.id.choose_provider, 0))
        idle()
        assertEquals(R.id.choose_provider, navController.currentDestination!!.id)

        // The system Back key returns to the art detail and keeps the app open.
        val activity = fragment.requireActivity()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.art_details, navController.currentDestination!!.id)
        assertFalse(activity.isFinishing)
    }
}
