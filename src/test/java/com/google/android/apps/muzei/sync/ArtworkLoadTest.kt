/*
 * Checks how the wallpaper drives artwork loading from a selected source. While an engine runs, a
 * periodic unique work named ArtworkLoadPeriodic exists; its interval and network constraint
 * follow the preferences and the Wi-Fi switch, and it is cancelled when the engine is destroyed.
 * Sources come from TestSource's helpers, and WorkManager runs work synchronously. Each test
 * resets the provider manager and database singletons before and after, so neither keeps a
 * previous test's context. Other tests check that changed source content is read and that package
 * broadcasts reload or replace the source.
 */
package com.google.android.apps.muzei.sync

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.service.wallpaper.WallpaperService
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.apps.muzei.MuzeiWallpaperService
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
import unnamed.DispatchFunction
import unnamed.SortModeMapper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArtworkLoadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val authority = "com.example.source.art"
    private var engine: WallpaperService.Engine? = null

    @Before
    fun workManager() {
        // Other tests' wallpapers leave a source manager of their own context.
        resetLoading()
        testWorkManager(app)
    }

    @After
    fun reset() {
        // Destroyed first, while the singletons it uses still exist.
        engine?.onDestroy()
        resetLoading()
    }

    /** The wallpaper observes the selected source, which loads while observed. */
    private fun startWallpaper() {
        engine = Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine().apply { onCreate(null) }
    }

    private fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /**
     * Counts the ProviderChangedWorker runs that succeeded, found by the tag that equals the
     * worker's class name.
     */
    private fun changedRuns() =
        WorkManager.getInstance(app).getWorkInfosByTag(ProviderChangedWorker::class.java.name).get()
            .count { it.state == WorkInfo.State.SUCCEEDED }

    /** The first artwork stands and every read of the source has ended (the wallpaper may ask once more). */
    private fun settled() = currentTitle(app) == "Art 1" &&
        WorkManager.getInstance(app).getWorkInfosByTag(ProviderChangedWorker::class.java.name).get().all { it.state.isFinished }

    private fun packageBroadcast(action: String, vararg components: String) {
        // The URI names the source package and the extra lists which components changed. Idling
        // the main looper delivers the broadcast to receivers registered there.
        app.sendBroadcast(Intent(action, Uri.parse("package:$SOURCE_PACKAGE"))
            .putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, components))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theWallpaperLoadsTheSelectedSourceOnAScheduleWhileItRuns() {
        installSource(app, authority, 3)
        selectSource(app, authority)
        startWallpaper()
        eventually { currentTitle(app) == "Art 1" }
        // With three artworks and the first shown, the provider is expected to report that a next
        // artwork exists.
        eventually { currentProvider(app)!!.supportsNextArtwork }
        val periodic = work("ArtworkLoadPeriodic").single()
        // 3600_000 ms is one hour, the interval expected with no frequency preference set. By
        // default no network is required.
        assertEquals(3600_000L, periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.NOT_REQUIRED, periodic.constraints.requiredNetworkType)
        engine!!.onDestroy()
        engine = null
        // Destroying the engine cancels the periodic work.
        assertEquals(WorkInfo.State.CANCELLED, work("ArtworkLoadPeriodic").single().state)
    }

    @Test
    fun theLoadSettingsSetThePeriodAndTheWifiConstraint() {
        installSource(app, authority, 1)
        selectSource(app, authority)
        startWallpaper()
        eventually { currentTitle(app) == "Art 1" }
        // 900 seconds is expected below as 900_000 ms. commit() writes synchronously, so the
        // change is in place before the next step.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("loadFrequencySeconds", 900).commit()
        // The "only on Wi-Fi" switch.
        val onWifi = mutableStateOf(false)
        // Invoking with true is expected to set the switch state to true and reschedule the load
        // for unmetered networks only.
        DispatchFunction(ProviderManager.getInstance(app), onWifi, 7).invoke(true)
        assertTrue(onWifi.value)
        // Rescheduling leaves finished entries under the same unique name, so the one still active
        // is picked.
        val periodic = work("ArtworkLoadPeriodic").single { !it.state.isFinished }
        assertEquals(900_000L, periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.UNMETERED, periodic.constraints.requiredNetworkType)
        // No frequency: no periodic load.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("loadFrequencySeconds", 0).commit()
        // A frequency of 0 leaves every entry under the name finished, so no periodic load
        // remains.
        assertEquals(listOf(true), work("ArtworkLoadPeriodic").map { it.state.isFinished }.distinct())
    }

    @Test
    fun frequencyLabels() {
        val labels = listOf("15 min", "30 min", "1 h", "3 h", "6 h", "1 day", "3 days", "Manual")
        // Worked values: 10800 s is 3 × 3600, matching "3 h". 42 s matches no label and falls to
        // "Manual". "3 days" is 3 × 86400 = 259200 s. "Manual" maps back to 0, the value that
        // removes the periodic load above.
        assertEquals("3 h", SortModeMapper(labels, 2).invoke(10800L))
        assertEquals("Manual", SortModeMapper(labels, 2).invoke(42L))
        assertEquals(259200L, SortModeMapper(labels, 3).invoke("3 days"))
        assertEquals(0L, SortModeMapper(labels, 3).invoke("Manual"))
    }

    @Test
    fun aChangeOfTheSourcesContentIsReadASecondLater() {
        installSource(app, authority, 1)
        selectSource(app, authority)
        startWallpaper()
        // Waiting until settled means any change seen next comes from the publish, not from the
        // first load.
        eventually { settled() }
        assertFalse(currentProvider(app)!!.supportsNextArtwork)
        publish(app, authority, "Art 2")
        // Advancing one second lets the delayed read of the source's change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        eventually { currentProvider(app)!!.supportsNextArtwork }
        // The new artwork only makes a next one available; the current artwork stays.
        assertEquals("Art 1", currentTitle(app))
    }

    @Test
    fun aChangeOfTheSourcesPackageReloadsOnlyWhenItsProviderIsListed() {
        installSource(app, authority, 1)
        selectSource(app, authority)
        startWallpaper()
        eventually { settled() }
        val runs = changedRuns()
        // A change to a component other than the provider is not expected to start a
        // ProviderChangedWorker. The short sleep gives any such run a chance to finish before the
        // count is checked.
        packageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "$SOURCE_PACKAGE.Settings")
        Thread.sleep(100)
        assertEquals(runs, changedRuns())
        // Naming the provider's class is expected to start exactly one more run.
        packageBroadcast(Intent.ACTION_PACKAGE_CHANGED, TestArtProvider::class.java.name)
        eventually { changedRuns() == runs + 1 }
    }

    @Test
    fun removingTheSourceAppSelectsTheDefaultSource() {
        val info = installSource(app, authority, 1)
        selectSource(app, authority)
        startWallpaper()
        eventually { currentTitle(app) == "Art 1" }
        uninstallSource(app, info)
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED)
        // Once the source's package is gone and the removal broadcast is delivered, the current
        // provider is expected to become the featured art provider.
        eventually { currentProvider(app)!!.authority == "com.google.android.apps.muzei.featuredart" }
    }
}
