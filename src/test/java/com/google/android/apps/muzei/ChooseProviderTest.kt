/*
 * Robolectric tests of the source chooser, fed by an outside package registered by hand in the
 * shadow package manager. installSources declares four sources with metadata and activities, maps
 * each authority to a DescribedArtProvider that sees the outside package name, and publishes two
 * artworks to the plain source. installStore adds a store activity for web links. openChooser
 * launches MuzeiActivity, marks the wallpaper active and navigates to the chooser. Tests then read
 * and click the Compose semantics tree through nodes, texts and clickText. Every wait goes through
 * idle, which sends snapshot notifications by hand before idling the main looper.
 */
package com.google.android.apps.muzei

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.sync.currentProvider
import com.google.android.apps.muzei.sync.currentTitle
import com.google.android.apps.muzei.sync.publish
import com.google.android.apps.muzei.sync.resetLoading
import com.google.android.apps.muzei.sync.selectSource
import com.google.android.apps.muzei.sync.testWorkManager
import net.nurik.roman.muzei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import unnamed.StatusBarFragment
import java.time.Duration

/** A source of the outside app, with a description the test sets. */
class DescribedArtProvider : MuzeiArtProvider() {
    override fun onLoadRequested(initial: Boolean) = Unit

    /**
     * Read from the map by the instance's own authority on each call, so a later change to the map
     * shows on the next description request.
     */
    override fun getDescription() = descriptions[authority] ?: ""

    /**
     * Set in installSources before attachInfo, from the ProviderInfo the instance is registered
     * under.
     */
    var authority = ""

    companion object {
        /**
         * Shared by every instance and cleared in installSources, so an earlier test's
         * descriptions do not carry over.
         */
        val descriptions = mutableMapOf<String, String>()
    }
}

/**
 * Package of the outside app; authorities and activity names are built under it, such as
 * `$SOURCES.plain`.
 */
private const val SOURCES = "com.example.sources"

@RunWith(RobolectricTestRunner::class)
class ChooseProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        resetLoading()
        testWorkManager(app)
    }

    @After
    fun wallpaperGone() {
        // A frame left pending stalls the next test's compositions.
        idle()
        MuzeiWallpaperService.wallpaperActive.value = false
    }

    /**
     * The outside app: a plain source, one with a setup activity, one with a settings activity and
     * one whose setup activity needs a permission the app does not hold.
     */
    private fun installSources() {
        val appInfo = ApplicationInfo().apply { packageName = SOURCES }
        // Builds an exported activity of the outside package; a non-null permission must be held
        // by whoever starts it.
        fun activity(name: String, permission: String? = null) = ActivityInfo().apply {
            this.name = name
            packageName = SOURCES
            this.permission = permission
            exported = true
            applicationInfo = appInfo
        }
        // The metadata keys name a source's setup or settings activity; the plain source has
        // neither.
        val sources = listOf(
            "plain" to Bundle(),
            "setup" to Bundle().apply { putString("setupActivity", "$SOURCES.Setup") },
            "settings" to Bundle().apply { putString("settingsActivity", "$SOURCES.Settings") },
            "locked" to Bundle().apply { putString("setupActivity", "$SOURCES.Locked") },
        )
        val providers = sources.map { (name, meta) ->
            android.content.pm.ProviderInfo().apply {
                authority = "$SOURCES.$name"
                packageName = SOURCES
                // The provider finds itself by its class: only the plain source stores artworks.
                this.name = if (name == "plain") DescribedArtProvider::class.java.name
                else "$SOURCES.${name.replaceFirstChar { it.uppercase() }}Provider"
                // The label is what the chooser lists: `setup` becomes `Setup source`.
                nonLocalizedLabel = "${name.replaceFirstChar { it.uppercase() }} source"
                exported = true
                applicationInfo = appInfo
                metaData = meta
            }
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = SOURCES
            applicationInfo = appInfo
        })
        // Locked's setup activity needs com.example.PRIVATE, which the app does not hold, so the
        // chooser is expected to leave that source out.
        listOf(activity("$SOURCES.Setup"), activity("$SOURCES.Settings"), activity("$SOURCES.Locked", "com.example.PRIVATE"))
            .forEach { pm.addOrUpdateActivity(it) }
        // Reports the outside package name to each provider, so it sees itself as part of that
        // package rather than of the app.
        val sourceContext = object : ContextWrapper(app) {
            override fun getPackageName() = SOURCES
        }
        providers.forEach { info ->
            pm.addOrUpdateProvider(info)
            // The chooser finds sources by this action, so each provider gets a filter for it.
            pm.addIntentFilterForProvider(ComponentName(SOURCES, info.name), IntentFilter(ProviderContract.ACTION_MUZEI_ART_PROVIDER))
            // Maps the authority straight to this instance, so resolver calls for it reach the
            // DescribedArtProvider built here whatever class name the ProviderInfo carries.
            ShadowContentResolver.registerProviderInternal(info.authority, DescribedArtProvider().apply {
                authority = info.authority
                attachInfo(sourceContext, info)
            })
        }
        DescribedArtProvider.descriptions.clear()
        DescribedArtProvider.descriptions["$SOURCES.plain"] = "Plain art"
        // Two artworks on the plain source, which the browse test lists and picks from.
        publish(app, "$SOURCES.plain", "Art 1")
        publish(app, "$SOURCES.plain", "Art 2")
    }

    /** A store app that opens the store's web search. */
    private fun installStore() {
        val store = ComponentName("com.android.vending", "com.android.vending.Search")
        val storeApp = ApplicationInfo().apply { packageName = store.packageName }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            applicationInfo = storeApp
        })
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = store.className
            packageName = store.packageName
            applicationInfo = storeApp
        })
        // A transparent icon; the filter below makes a VIEW intent for an http link to the store's
        // host resolve to this activity.
        shadowOf(app.packageManager).setApplicationIcon(store.packageName, ColorDrawable(0))
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataAuthority("play.google.com", null)
        })
    }

    /**
     * Compose's global snapshot notifier runs on the main looper of the first test only: state
     * changes are sent by hand.
     */
    private fun idle(duration: Duration = Duration.ofSeconds(1)) {
        // Delivers pending snapshot changes first so compositions see them, then advances the
        // looper clock by [duration], running the tasks due within it.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    /** Lets frames pass until [condition] holds: the sources and the database answer on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 200 rounds of 100 ms of looper time, about 20 s in all, each followed by 20 ms of
        // real sleep for other threads.
        repeat(200) {
            idle(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    /** Launches the app with Muzei the active wallpaper and opens the chooser. */
    private fun openChooser(): NavController {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MuzeiActivity::class.java, intent).setup().get()
        MuzeiWallpaperService.wallpaperActive.value = true
        idle()
        val main = (activity as MuzeiActivity).supportFragmentManager.findFragmentById(R.id.container) as StatusBarFragment
        val navController = (main.childFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        navController.navigate(R.id.choose_provider)
        // Requires installSources beforehand: without the plain source's label this wait fails.
        waitFor { texts().contains("Plain source") }
        return navController
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        // Collects every Compose root in the view tree, without descending further once one is
        // found.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Compose measures in its draw pass, which Robolectric does not run: measure as the test rule does.
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Only Text values are read, unlike screenText, which also reads content descriptions.
     */
    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun clickText(text: String) {
        // Finds the first node with matching text, then climbs to its nearest ancestor with a
        // click action; parent!! throws when no ancestor is clickable.
        var node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun currentAuthority() = currentProvider(app)?.authority

    @Test
    fun chooserListsTheInstalledSourcesAndATapSelectsOne() {
        installSources()
        openChooser()
        val texts = texts()
        assertTrue(texts.containsAll(listOf("Plain source", "Plain art", "Setup source", "Settings source")))
        // The locked source's setup needs a permission the app lacks; no store resolves.
        assertFalse(texts.contains("Locked source"))
        // No store is installed in this test, so the store entry is absent.
        assertFalse(texts.contains(app.getString(R.string.get_more_sources)))
        clickText("Plain source")
        waitFor { currentAuthority() == "$SOURCES.plain" }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theStoreEntryShowsWhenAStoreResolves() {
        installStore()
        installSources()
        openChooser()
        clickText(app.getString(R.string.get_more_sources))
        val started = shadowOf(app).nextStartedActivity
        // The entry opens the store: the started intent targets its package and the store's host.
        assertEquals("com.android.vending", started.`package`)
        assertEquals("play.google.com", started.data!!.host)
    }

    @Test
    fun aSourceWithSetupIsSelectedOnlyAfterASuccessfulSetup() {
        installSources()
        // Plain is current first, so a cancelled setup can be seen to leave it in place.
        selectSource(app, "$SOURCES.plain")
        openChooser()
        clickText("Setup source")
        val setup = shadowOf(activity).nextStartedActivityForResult
        assertEquals("$SOURCES.Setup", setup.intent.component!!.className)
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("$SOURCES.plain", currentAuthority())
        clickText("Setup source")
        val again = shadowOf(activity).nextStartedActivityForResult
        // After the earlier cancel changed nothing, RESULT_OK from the second attempt selects the
        // setup source.
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, null)
        waitFor { currentAuthority() == "$SOURCES.setup" }
    }

    @Test
    fun settingsOfTheSelectedSourceRefreshItsDescription() {
        installSources()
        selectSource(app, "$SOURCES.settings")
        openChooser()
        // Changed before the settings open; the list keeps the old description until the settings
        // activity returns RESULT_OK.
        DescribedArtProvider.descriptions["$SOURCES.settings"] = "Only cats"
        clickText(app.getString(R.string.provider_settings))
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals("$SOURCES.Settings", settings.intent.component!!.className)
        assertFalse(texts().contains("Only cats"))
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        waitFor { texts().contains("Only cats") }
    }

    @Test
    fun browsingASourceSetsTheChosenArtworkAndLeavesWhenTheSourceGoes() {
        installSources()
        selectSource(app, "$SOURCES.plain")
        val navController = openChooser()
        clickText(app.getString(R.string.provider_browse))
        assertEquals(R.id.browse_provider, navController.currentDestination!!.id)
        // While browsing, the window's status bar takes the main fragment's dark colour.
        val dark = ((activity as MuzeiActivity).supportFragmentManager.findFragmentById(R.id.container) as StatusBarFragment)
            .darkStatusBarColor.value as Int
        assertEquals(dark, activity.window.statusBarColor)
        waitFor { texts().contains("Art 2") }
        clickText("Art 2")
        waitFor { currentTitle(app) == "Art 2" }
        // The browsed source goes away with its package's update.
        shadowOf(app.packageManager).removeProvider(ComponentName(SOURCES, DescribedArtProvider::class.java.name))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:$SOURCES")))
        waitFor { navController.currentDestination!!.id == R.id.choose_provider }
    }
}
