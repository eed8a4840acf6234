/*
 * Checks the ways to move to the next artwork from outside the wallpaper: NextArtworkActivity, the
 * quick settings tile, the wallpaper's three-finger gesture, and ArtworkLoadWorker run directly.
 * Each test installs a fake source through TestSource's helpers and waits on the current artwork's
 * title. The tile is bound to a proxy of the system's quick settings service, so the activities it
 * starts can be inspected. Singletons are reset before and after each test. The active-wallpaper
 * flag is cleared afterwards because the tile behaves differently depending on it.
 */
package com.google.android.apps.muzei.sync

import android.app.Application
import unnamed.WallpaperPlatformAdapter
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.service.quicksettings.IQSService
import android.service.quicksettings.TileService
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.background
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NextArtworkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val authority = "com.example.source.art"

    @Before
    fun workManager() {
        // Other tests' wallpapers leave a source manager of their own context.
        resetLoading()
        testWorkManager(app)
    }

    @After
    fun reset() {
        MuzeiWallpaperService.wallpaperActive.value = false
        resetLoading()
    }

    /**
     * Room is queried off the main thread, and the suspend DAO call is run to completion there.
     */
    private fun artworkCount() = background { runBlocking { MuzeiDatabase.getInstance(app).artworkDao().getArtwork().size } }

    /** The tile as the system binds it; the activities it starts through the system are kept in [started]. */
    private fun tile(started: MutableList<PendingIntent> = mutableListOf()): NextArtworkTileService {
        // Every call on the IQSService proxy lands here. It records the PendingIntent passed as
        // the second argument of startActivity, and returns false from any method returning a
        // primitive boolean. It returns null from the rest, which covers void methods.
        val system = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IQSService::class.java)) { _, method, args ->
            if (method.name == "startActivity") started += args[1] as PendingIntent
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IQSService
        // attachInterface makes the binder hand the proxy back on a local interface query under
        // that descriptor, so the tile calls it directly.
        val binder = Binder().apply { attachInterface(system, "android.service.quicksettings.IQSService") }
        // The tile service reads the service binder and a token from its bind intent, so both are
        // passed as extras.
        return Robolectric.buildService(NextArtworkTileService::class.java,
            Intent().putExtra(TileService.EXTRA_SERVICE, binder).putExtra(TileService.EXTRA_TOKEN, Binder()))
            .create().bind().get()
    }

    @Test
    fun nextArtworkActivityShowsTheNextArtworkAndCloses() {
        installSource(app, authority, 2)
        selectSource(app, authority)
        val activity = Robolectric.buildActivity(NextArtworkActivity::class.java).setup().get()
        // The activity finishes as soon as it is set up; the artwork change completes afterwards.
        assertTrue(activity.isFinishing)
        // With nothing shown yet, the first request shows the source's first artwork.
        eventually { currentTitle(app) == "Art 1" }
        Robolectric.buildActivity(NextArtworkActivity::class.java).setup()
        eventually { currentTitle(app) == "Art 2" }
        // At the source's last artwork, the source is asked for more.
        assertEquals(1, TestArtProvider.loadRequests)
        // After the last comes the first again.
        Robolectric.buildActivity(NextArtworkActivity::class.java).setup()
        // Wrapping back to the first artwork adds a row, so three artwork rows exist after the
        // three requests.
        eventually { currentTitle(app) == "Art 1" && artworkCount() == 3 }
    }

    @Test
    fun theTileShowsTheNextArtworkWhileMuzeiIsTheWallpaper() {
        installSource(app, authority, 2)
        selectSource(app, authority)
        // Marks Muzei as the running wallpaper without starting an engine; the tile checks this
        // flag.
        MuzeiWallpaperService.wallpaperActive.value = true
        val tile = tile()
        tile.onClick()
        eventually { currentTitle(app) == "Art 1" }
        tile.onClick()
        eventually { currentTitle(app) == "Art 2" }
    }

    @Test
    fun theWallpapersNextGestureShowsTheNextArtwork() {
        installSource(app, authority, 2)
        selectSource(app, authority)
        // Maps the three-finger tap to the "next" action before the engine is created.
        WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(app).edit().putString("three_finger_tap", "next").commit()
        val engine = Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine()
            as MuzeiWallpaperService.MuzeiWallpaperEngine
        engine.onCreate(engine.surfaceHolder)
        // The wallpaper shows the source's first artwork; the gesture asks for the next.
        eventually { currentTitle(app) == "Art 1" }
        engine.gestureState.onThreeFingerTap()
        eventually { currentTitle(app) == "Art 2" }
        engine.onDestroy()
    }

    @Test
    fun theTileOpensTheWallpaperPickerWhenMuzeiIsNotTheWallpaper() {
        // The flag is left unset here, so Muzei is not the wallpaper. The click is expected to
        // start an activity through the system instead of changing the artwork.
        val started = mutableListOf<PendingIntent>()
        tile(started).onClick()
        // The PendingIntent's saved intent is expected to open the system's live wallpaper picker
        // with MuzeiWallpaperService preselected.
        val intent = shadowOf(started.single()).savedIntent
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.action)
        assertEquals(ComponentName(app, MuzeiWallpaperService::class.java),
            intent.getParcelableExtra<ComponentName>("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))
    }

    @Test
    fun aSourceWithOneArtworkKeepsIt() {
        installSource(app, authority, 1)
        selectSource(app, authority)
        Robolectric.buildActivity(NextArtworkActivity::class.java).setup()
        eventually { currentTitle(app) == "Art 1" }
        val worker = TestListenableWorkerBuilder<ArtworkLoadWorker>(app).build()
        // With only one artwork the worker succeeds, yet the artwork stays current and no row is
        // added.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals("Art 1", currentTitle(app))
        assertEquals(1, artworkCount())
    }

    @Test
    fun noLoadWithoutASourceOrWhenItsProviderIsGone() {
        val worker = TestListenableWorkerBuilder<ArtworkLoadWorker>(app).build()
        // No source is selected yet, so the worker fails. Selecting an authority that no provider
        // serves fails as well, and nothing is written.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.doWork() })
        selectSource(app, "com.example.gone")
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.doWork() })
        assertEquals(0, artworkCount())
    }
}
