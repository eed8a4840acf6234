/*
 * Robolectric tests run the live wallpaper service and its engine against the Room database, a
 * test WorkManager and the wallpaper preference file. artwork() writes a PNG, selects a test
 * source and inserts the image as an artwork. startEngine() creates and shows an engine and
 * records it, so tearDown destroys it before the database is reset. The GL renderer works on its
 * own thread, so waitFor alternates between idling the main looper and short sleeps until a
 * condition holds or ten seconds pass. Other tests cover lock-screen amounts driven by screen
 * broadcasts, migration of older preference files, touch gestures, new-artwork notifications and
 * reloading after the current artwork disappears.
 */
package com.google.android.apps.muzei

import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.os.UserManager
import android.preference.PreferenceManager
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.notifications.NewWallpaperNotificationReceiver
import androidx.room.withTransaction
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.background
import kotlinx.coroutines.runBlocking
import com.google.android.apps.muzei.room.insertArtwork
import com.google.android.apps.muzei.room.resetMuzeiDatabase
import com.google.android.apps.muzei.sync.currentTitle
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.installSource
import com.google.android.apps.muzei.sync.resetLoading
import com.google.android.apps.muzei.sync.selectSource
import com.google.android.apps.muzei.sync.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.WallpaperPlatformAdapter
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MuzeiWallpaperServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the file is first opened inside each test. The migration tests write the older
     * files before they touch prefs, so the first getWallpaperPreferences call already sees those
     * values.
     */
    private val prefs by lazy { WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(app) }
    /**
     * Engines started by a test. tearDown destroys any left here, and a test that destroys its own
     * engine clears the list.
     */
    private val engines = mutableListOf<MuzeiWallpaperService.MuzeiWallpaperEngine>()

    @Before
    fun setUp() {
        testWorkManager(ApplicationProvider.getApplicationContext())
        resetLoading()
    }

    @After
    fun tearDown() {
        // Engines are destroyed before the database reset, so none is still running when its data
        // goes away.
        engines.forEach { it.onDestroy() }
        resetMuzeiDatabase()
    }

    /** Writes a [width] x [height] PNG and makes it the current artwork. */
    private fun artwork(width: Int, height: Int, title: String, dateAdded: Long = 1L): Long {
        val file = File(app.cacheDir, "$title.png")
        // A blank ARGB bitmap is enough, because the assertions only look at its width and height.
        // The quality argument has no effect on PNG output.
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        installSource(app, "com.example.art", 0)
        // Returns insertArtwork's result, which later tests use as the artwork id.
        return background {
            runBlocking {
                val providerDao = MuzeiDatabase.getInstance(app).providerDao()
                // Marks com.example.art as the selected provider, inside a Room transaction.
                providerDao.database.withTransaction { providerDao.select("com.example.art") }
            }
            insertArtwork(app, "com.example.art", Uri.fromFile(file).toString(), dateAdded, title)
        }
    }

    private fun startEngine(): MuzeiWallpaperService.MuzeiWallpaperEngine {
        val service = Robolectric.setupService(MuzeiWallpaperService::class.java)
        val engine = service.onCreateEngine() as MuzeiWallpaperService.MuzeiWallpaperEngine
        // onCreate and then onVisibilityChanged(true) put the engine in its shown state, which the
        // renderer needs before it loads the artwork.
        engine.onCreate(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        engines += engine
        return engine
    }

    /** Lets the main looper and the GL thread run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Fails with "timed out" after 10,000 ms. The 10 ms sleep leaves time for the GL thread,
        // which idling the main looper does not run.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action))
        // Delivers the broadcast to receivers registered on the main looper before the caller
        // asserts.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Builds one event in which pointer i has id i at x = 100 + 50 * i, y = 100, so three pointers
     * sit at x 100, 150 and 200. downTime equals eventTime.
     */
    private fun touch(engine: MuzeiWallpaperService.MuzeiWallpaperEngine, time: Long, action: Int, pointers: Int = 1) {
        val properties = Array(pointers) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(pointers) { MotionEvent.PointerCoords().apply { x = 100f + it * 50; y = 100f } }
        val event = MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        engine.onTouchEvent(event)
    }

    @Test
    fun wallpaperRendersTheCurrentArtworkWithTheHomeEffects() {
        // commit writes synchronously, so the engine reads these amounts when it starts.
        prefs.edit().putInt("blur_amount", 100).putInt("dim_amount", 40).putInt("grey_amount", 30).commit()
        artwork(40, 20, "Sunflowers")
        val engine = startEngine()
        assertTrue(MuzeiWallpaperService.wallpaperActive.value)

        val renderer = engine.renderer
        // Both the bitmap and every background texture load on the GL thread, so the test polls
        // for them.
        waitFor { renderer.bitmap != null && renderer.background.textures.all { it != null } }
        assertEquals(40, renderer.bitmap!!.width)
        assertEquals(20, renderer.bitmap!!.height)
        assertEquals(100, renderer.blurAmount)
        assertEquals(40, renderer.dimAmount)
        assertEquals(30, renderer.greyAmount)
        // Blur 100 of 500 is a fifth of the way to the most blurred keyframe.
        assertEquals(renderer.blurKeyframes / 5f, renderer.targetBlurLevel(), 0.001f)
        // Wallpaper colours can be computed once an image has been loaded.
        assertNotNull(engine.onComputeColors())

        // The first image starts the blur: a frame draws at the amount's level.
        waitFor { engine.controller.ready }
        // queueEvent runs the draw on the GL thread, and the latch lets the test wait up to 5
        // seconds for that frame.
        val framed = CountDownLatch(1)
        engine.host.queueEvent { renderer.onDrawFrame(null); framed.countDown() }
        assertTrue(framed.await(5, TimeUnit.SECONDS))
        assertEquals(renderer.targetBlurLevel(), renderer.blurAnimator.currentValue, 0.001f)

        // A new current artwork reaches the renderer while the engine is shown.
        artwork(30, 60, "Irises", dateAdded = 2L)
        // The 40-pixel-wide bitmap gives way to the newer 30-pixel-wide one, with no restart of
        // the engine.
        waitFor { renderer.bitmap!!.width == 30 }

        engine.onDestroy()
        // Emptied so that tearDown does not destroy this engine a second time.
        engines.clear()
        assertFalse(MuzeiWallpaperService.wallpaperActive.value)
        assertTrue(renderer.background.textures.all { it == null })
    }

    @Test
    fun lockedScreenUsesTheLockAmounts() {
        // Home amounts are 100/40/30 and lock amounts are 0/200/10, so a switch between them shows
        // up in every field.
        prefs.edit().putInt("blur_amount", 100).putInt("dim_amount", 40).putInt("grey_amount", 30)
            .putInt("lock_blur_amount", 0).putInt("lock_dim_amount", 200).putInt("lock_grey_amount", 10).commit()
        artwork(40, 20, "Irises")
        val renderer = startEngine().renderer

        // Turning the screen off switches the renderer to the lock_ keys and their values.
        broadcast(Intent.ACTION_SCREEN_OFF)
        assertEquals("lock_blur_amount", renderer.blurKey)
        assertEquals(listOf(0, 200, 10), listOf(renderer.blurAmount, renderer.dimAmount, renderer.greyAmount))

        // The screen comes on over the keyguard: still locked.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        broadcast(Intent.ACTION_SCREEN_ON)
        assertEquals("lock_blur_amount", renderer.blurKey)

        // Only the user-present broadcast returns the renderer to the home keys.
        broadcast(Intent.ACTION_USER_PRESENT)
        assertEquals("blur_amount", renderer.blurKey)
        assertEquals(listOf(100, 40, 30), listOf(renderer.blurAmount, renderer.dimAmount, renderer.greyAmount))

        // A change of a lock amount while locked reaches the renderer.
        broadcast(Intent.ACTION_SCREEN_OFF)
        // There is no looper idle between the commit and the assertion, so the new lock dim of 90
        // has to reach the renderer during the commit itself.
        prefs.edit().putInt("lock_dim_amount", 90).commit()
        assertEquals(90, renderer.dimAmount)
    }

    @Test
    fun startWaitsForTheUserToUnlock() {
        val userManager = shadowOf(app.getSystemService(UserManager::class.java))
        // While the user is locked, the service stops at CREATED and holds a receiver that waits
        // for the unlock.
        userManager.setUserUnlocked(false)
        val service = Robolectric.setupService(MuzeiWallpaperService::class.java)
        assertEquals(Lifecycle.State.CREATED, service.lifecycle.currentState)
        assertNotNull(service.pendingReceiver)

        userManager.setUserUnlocked(true)
        // The unlock broadcast moves the lifecycle to STARTED and drops the pending receiver.
        broadcast(Intent.ACTION_USER_UNLOCKED)
        assertEquals(Lifecycle.State.STARTED, service.lifecycle.currentState)
        assertNull(service.pendingReceiver)
        // This service never went through startEngine, so it is destroyed here instead of in
        // tearDown.
        service.onDestroy()
    }

    @Test
    fun legacyPreferencesMoveWithTheirLockAmounts() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("blur_amount", 100).putInt("dim_amount", 40)
            .putBoolean("disable_blur_when_screen_locked_enabled", true).commit()
        // Reading prefs copies the home amounts out of the default preferences.
        assertEquals(100, prefs.getInt("blur_amount", 0))
        assertEquals(40, prefs.getInt("dim_amount", 0))
        // The legacy flag turned the effects off on the lock screen.
        assertEquals(0, prefs.getInt("lock_blur_amount", -1))
        assertEquals(0, prefs.getInt("lock_dim_amount", -1))
        assertEquals(0, prefs.getInt("lock_grey_amount", -1))
        assertFalse(prefs.contains("disable_blur_when_screen_locked_enabled"))
    }

    @Test
    fun appFileLockAmountsMoveOnToDeviceProtectedStorage() {
        // Moved out of the default file by an earlier version: the flag already turned into lock amounts.
        app.getSharedPreferences("wallpaper_preferences", Context.MODE_PRIVATE).edit().putInt("grey_amount", 40)
            .putInt("lock_grey_amount", 0).putInt("lock_dim_amount", 0).commit()
        assertEquals(40, prefs.getInt("grey_amount", 0))
        assertEquals(0, prefs.getInt("lock_grey_amount", -1))
        assertEquals(0, prefs.getInt("lock_dim_amount", -1))
    }

    @Test
    fun legacyPreferencesWithoutTheFlagCopyHomeToLock() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("blur_amount", 100).commit()
        // Without the flag, each home amount present is copied to its lock key. Blur 100 gives
        // lock blur 100; dim was never set, so no lock dim is written.
        assertEquals(100, prefs.getInt("lock_blur_amount", -1))
        assertFalse(prefs.contains("lock_dim_amount"))
    }

    @Test
    fun doubleTapShowsTheArtworkWithoutBlurForAWhile() {
        artwork(40, 20, "Starlight")
        val engine = startEngine()
        val renderer = engine.renderer
        // Two down/up pairs: the first up comes 50 ms after the first down, and the second down
        // comes 150 ms after it.
        val t = SystemClock.uptimeMillis()
        touch(engine, t, MotionEvent.ACTION_DOWN)
        touch(engine, t + 50, MotionEvent.ACTION_UP)
        touch(engine, t + 150, MotionEvent.ACTION_DOWN)
        touch(engine, t + 200, MotionEvent.ACTION_UP)
        // Advancing the main looper clock by 400 ms runs the posted gesture handling, and the
        // renderer then shows the unblurred artwork.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor { !renderer.isBlurred }
        // After another 3000 ms of looper time, the blur has to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        waitFor { renderer.isBlurred }
    }

    @Test
    fun gestureActionsFollowTheGestureSettings() {
        artwork(40, 20, "Wheatfield")
        val engine = startEngine()
        prefs.edit().putString("three_finger_tap", "view_details").commit()
        // ACTION_POINTER_DOWN shifted by pointer index 2 signals the third finger going down. With
        // three_finger_tap set to view_details, this opens MuzeiActivity.
        touch(engine, SystemClock.uptimeMillis(), MotionEvent.ACTION_POINTER_DOWN or (2 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3)
        assertEquals(MuzeiActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // "none" (the three-finger default) and the double tap while "none" do nothing.
        prefs.edit().remove("three_finger_tap").putString("double_tap", "none").commit()
        // The handlers are called directly, so only the settings decide the outcome. Nothing may
        // start, and the blur stays on.
        engine.gestureState.onThreeFingerTap()
        engine.gestureState.runAction("double_tap", "temp")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(engine.renderer.isBlurred)
    }

    @Test
    fun newArtworkIsAnnouncedOnce() {
        artwork(40, 20, "First", dateAdded = 1L)
        startEngine()
        // The artwork already current when the engine starts raises no notification.
        ShadowLooper.idleMainLooper()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(notifications.allNotifications.isEmpty())

        // A newer artwork posts exactly one notification, titled with that artwork's title.
        val id = artwork(40, 20, "Second", dateAdded = 2L)
        waitFor { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Second", shown.extras.getString("android.title"))

        // Dismissing it marks the artwork read; turning the pref off stops the notifications.
        app.sendBroadcast(Intent(app, NewWallpaperNotificationReceiver::class.java)
            .setAction(NewWallpaperNotificationReceiver.ACTION_MARK_NOTIFICATION_READ)
            .putExtra(NewWallpaperNotificationReceiver.EXTRA_ARTWORK_ID, id))
        ShadowLooper.idleMainLooper()
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        // The mark-read broadcast stores the dismissed artwork's id as the last read id.
        assertEquals(id, defaults.getLong(NewWallpaperNotificationReceiver.PREF_LAST_READ, 0))
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // With notifications turned off, a third artwork must not post one.
        defaults.edit().putBoolean(NewWallpaperNotificationReceiver.PREF_ENABLED, false).commit()
        artwork(40, 20, "Third", dateAdded = 3L)
        // No condition can be polled for an absence, so looper time, a real sleep and a final idle
        // give any background work a chance to post before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun wallpaperWithoutArtworkAsksTheSourceAgain() {
        installSource(app, "com.example.source.art", 2)
        selectSource(app, "com.example.source.art")
        startEngine()
        // Waits until the selected source has supplied a current artwork.
        eventually { currentTitle(app) != null }

        // The current artwork goes away while the wallpaper runs: the source's artwork is read again.
        background { MuzeiDatabase.getInstance(app).artworkDao().deleteById(runBlocking { MuzeiDatabase.getInstance(app).artworkDao().getCurrentArtwork()!!.id }) }
        eventually { currentTitle(app) != null }
    }
}
