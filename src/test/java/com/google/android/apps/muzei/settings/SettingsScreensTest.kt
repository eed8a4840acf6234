/*
 * Drives the settings screens of the Muzei activity under Robolectric and checks what they write
 * to the wallpaper preferences, the activity result and the navigation state. Each test launches
 * the activity through open(), which also starts a wallpaper engine. It then finds Compose
 * semantics nodes by walking every Compose root in the window and acts on them through their click
 * and progress actions. Every action is followed by idle(), so effects and preference flows settle
 * before the asserts. The last test checks the gesture label mapping directly, with no activity.
 */
package com.google.android.apps.muzei.settings

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.MuzeiWallpaperService
import net.nurik.roman.muzei.R
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SortModeMapper
import unnamed.StatusBarFragment
import unnamed.WallpaperPlatformAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the preferences are read from the application only when a test first asserts on
     * them.
     */
    private val prefs by lazy { WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(app) }
    private lateinit var activity: Activity

    /** The wallpaper loads artwork through WorkManager, which the app initialises at its start. */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    /**
     * open() starts a wallpaper engine, which marks Muzei as the active wallpaper through a value
     * held on the service class. That value outlives the test, so it is cleared here for the next
     * one.
     */
    @After
    fun wallpaperGone() {
        MuzeiWallpaperService.wallpaperActive.value = false
    }

    /**
     * Advances the main looper's clock by one second, so tasks posted with a delay inside that
     * second run too, not only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Launches the app as the launcher does, with Muzei the active wallpaper, and opens [destination]. */
    private fun open(destination: Int, forResult: Boolean = false): NavController {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MuzeiActivity::class.java, intent)
        // Set on the not-yet-created activity, so the calling activity is already in place when
        // setup() creates and resumes it.
        if (forResult) shadowOf(controller.get()).setCallingActivity(ComponentName(app, "Caller"))
        activity = controller.setup().get()
        Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine().onCreate(null)
        idle()
        // The navigation host sits among StatusBarFragment's child fragments, not in the
        // activity's own fragment manager, so it is looked up in two steps.
        val main = (activity as MuzeiActivity).supportFragmentManager.findFragmentById(R.id.container) as StatusBarFragment
        val navController = (main.childFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        navController.navigate(destination)
        idle()
        return navController
    }

    /**
     * roots() walks the view tree and keeps each view that is a Compose root. all() flattens each
     * root's semantics tree depth-first. The unmerged tree is used so a text node stays its own
     * node even when an ancestor merges its children for clicking.
     */
    private fun nodes(): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun click(match: (SemanticsNode) -> Boolean) {
        // first() throws if no node matches.
        var node = nodes().first(match)
        // The matched node is often a text inside a clickable row or button, so the search walks
        // up to the nearest ancestor that has a click action. If none has one, parent!! throws at
        // the root.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Matches a node whose text list has an entry exactly equal to text. A node without the text
     * property never matches.
     */
    private fun clickText(text: String) = click { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun clickDescription(text: String) =
        click { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }

    /** The shown page's blur, dim and grey sliders, in that order. */
    private fun sliders() = nodes().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        .filter { it.boundsInRoot.left >= 0 && it.boundsInRoot.left < activity.window.decorView.width }

    /**
     * Invokes the slider's own set-progress action with the raw value. The component therefore
     * decides how fractional or out-of-range values are stored, which the tests then check.
     */
    private fun slide(slider: SemanticsNode, value: Float) {
        slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle()
    }

    @Test
    fun effectsSlidersSetTheHomeScreenAmounts() {
        open(R.id.effects_fragment)
        // Destructuring takes the first three on-screen sliders, in the order sliders() returns
        // them.
        val (blur, dim, grey) = sliders()
        // 137.6 is expected back as 137 in the preferences, so the fraction is dropped rather than
        // rounded.
        slide(blur, 137.6f)
        slide(dim, 40f)
        slide(grey, 300f)
        assertEquals(137, prefs.getInt("blur_amount", -1))
        assertEquals(40, prefs.getInt("dim_amount", -1))
        assertEquals(300, prefs.getInt("grey_amount", -1))
        // Only the home-screen keys are written on the default page; no lock key appears.
        assertTrue(!prefs.contains("lock_blur_amount"))
    }

    @Test
    fun lockScreenPageSetsTheLockKeysWithinTheSliderRanges() {
        open(R.id.effects_fragment)
        // Switches the effects page to the lock screen; sliders() then reads the sliders that lie
        // within the window.
        clickText(app.getString(R.string.effects_lock_screen))
        val (blur, dim, grey) = sliders()
        // 9000 is past both ranges, so blur and dim are expected to be stored at their maxima.
        // Grey is set to 300 and then -5, and is expected to end at 0, the lower bound.
        slide(blur, 9000f)
        slide(dim, 9000f)
        slide(grey, 300f)
        slide(grey, -5f)
        assertEquals(MAX_BLUR_AMOUNT, prefs.getInt("lock_blur_amount", -1))
        assertEquals(MAX_DIM_AMOUNT, prefs.getInt("lock_dim_amount", -1))
        assertEquals(0, prefs.getInt("lock_grey_amount", -1))
        assertTrue(!prefs.contains("blur_amount"))
        // A change made elsewhere reaches the slider through the preference flow.
        prefs.edit().putInt("lock_dim_amount", 17).apply()
        idle()
        // Index 1 is the dim slider. Its shown progress is expected to follow the 17 written
        // straight into the preferences.
        assertEquals(17f, sliders()[1].config[SemanticsProperties.ProgressBarRangeInfo].current)
    }

    @Test
    fun effectsOpenedForAResultEndWithResultOk() {
        open(R.id.effects_fragment, forResult = true)
        // Navigating up from an activity started for a result is expected to set RESULT_OK and
        // finish the activity.
        clickDescription(app.getString(R.string.navigate_up))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gesturesStoreTheChosenActionAndNavigateUp() {
        val navController = open(R.id.gestures_fragment)
        val labels = app.resources.getStringArray(R.array.gesture_action_labels)
        // The first group is the double tap: its default "temp" shows as the first label.
        clickText(labels[1])
        // Clicking the second label of that group stores its action, "next", under the double tap
        // key.
        assertEquals("next", prefs.getString(GesturesFragment.PREF_DOUBLE_TAP, null))
        clickDescription(app.getString(R.string.navigate_up))
        // Up from the gestures page is expected to land on art_details.
        assertEquals(R.id.art_details, navController.currentDestination!!.id)
    }

    /**
     * Every text string of every node, flattened; nodes without text add nothing.
     */
    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun aboutShowsTheLogoVersionAndBodyAndOpensTheExperimentsLink() {
        // The about destination starts AboutActivity rather than showing in the nav host. The
        // started intent is therefore taken from the application's shadow, and the activity is
        // built from it.
        open(R.id.about)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, started.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, started).setup().get()
        // Pointing activity at the about screen makes nodes(), texts() and the click helpers
        // search its window.
        activity = about
        idle()
        assertTrue(texts().contains(app.getString(R.string.about_version_template, "3.7.1")))
        assertTrue(texts().any { it.startsWith("A live wallpaper that puts a new work of art") })
        // The logo draws itself once, then counts as shown (the effect's delay runs on real time).
        Thread.sleep(LOGO_ANIMATION_MILLIS + 300)
        // The sleep lets the real-time delay pass with 300 ms to spare. idle() then lets the main
        // looper run whatever is left queued.
        idle()
        assertTrue(about.logoShown.value)
        clickDescription(app.getString(R.string.about_an_android_experiment))
        // The link also starts through the application, so the next started activity is the view
        // intent carrying the link's URL.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(app.getString(R.string.about_android_experiment_url), link.dataString)
    }

    @Test
    fun gestureActionsMapToLabelsAndBack() {
        // toLabel and toAction share one label list. The loop checks that index i pairs action i
        // with label i in both directions, e.g. "next" with labels[1].
        val labels = app.resources.getStringArray(R.array.gesture_action_labels).toList()
        val toLabel = SortModeMapper(labels, 4)
        val toAction = SortModeMapper(labels, 5)
        listOf("temp", "next", "view_details", "none").forEachIndexed { i, action ->
            assertEquals(labels[i], toLabel.invoke(action))
            assertEquals(action, toAction.invoke(labels[i]))
        }
        // A null or unknown action falls back to labels[3], the label paired with "none". An
        // unknown label maps back to "none".
        assertEquals(labels[3], toLabel.invoke(null))
        assertEquals(labels[3], toLabel.invoke("unknown"))
        assertEquals("none", toAction.invoke("unknown"))
    }
}
