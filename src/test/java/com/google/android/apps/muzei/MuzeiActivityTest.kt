/*
 * Robolectric tests drive the launcher activity from the package's launch intent, through the
 * wallpaper prompt, to the main screen. Each test builds the activity with launch(), which also
 * drains the main looper, and reads the fragment in R.id.container through screen(). The tests
 * that need the main screen create a wallpaper engine and call its onCreate after launch, and
 * expect the container to switch from the prompt to the status-bar fragment. clickText presses a
 * Compose button by searching the semantics trees inside the view hierarchy. The After hook clears
 * the shared wallpaperActive flag, because the engines created here are never destroyed.
 */
package com.google.android.apps.muzei

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.start.screenText
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ProcessDispatcher
import unnamed.StatusBarFragment
import unnamed.WallpaperPromptFragment

@RunWith(RobolectricTestRunner::class)
class MuzeiActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The wallpaper loads artwork through WorkManager, which the app initialises at its start. */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    /**
     * wallpaperActive is a static flow value that outlives the activity, so a true value left by
     * one test would show the main screen at the start of the next.
     */
    @After
    fun wallpaperGone() {
        MuzeiWallpaperService.wallpaperActive.value = false
    }

    private fun launch(): ActivityController<MuzeiActivity> {
        // getLaunchIntentForPackage may return null, and the !! turns that into an immediate
        // failure.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher intent has to resolve to MuzeiActivity; otherwise the rest of the test
        // would run against the wrong entry point.
        assertEquals(MuzeiActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume. idle() then runs the work those steps posted,
        // such as fragment transactions, so screen() sees the committed fragment.
        return Robolectric.buildActivity(MuzeiActivity::class.java, intent).setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null when nothing has been added to R.id.container yet.
     */
    private fun screen(controller: ActivityController<MuzeiActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Finds the first Compose node whose text equals text, climbs to the nearest ancestor that can
     * be clicked, and runs its click action.
     */
    private fun clickText(root: View, text: String) {
        // Depth-first search that returns the first node with an entry in its Text property equal
        // to text, or null when the subtree has none.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Collects every Compose root under view by recursing through ViewGroups. A view that is
        // itself a ViewRootForTest is returned without looking at its children.
        fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The unmerged tree keeps a text node apart from the clickable parent that would otherwise
        // absorb it. firstNotNullOf throws if no root holds the text.
        var node = composeRoots(root).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Text nodes usually carry no OnClick, so the loop walks up the parents. parent!! fails
        // the test if no ancestor is clickable.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs whatever the click posted, such as a startActivity or a toast, before the caller
        // checks the result.
        idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun launchShowsThePromptUntilTheWallpaperIsActiveThenTheMainScreen() {
        val controller = launch()
        assertTrue(screen(controller) is WallpaperPromptFragment)
        assertTrue(screenText(controller.get().window.decorView).contains(app.getString(R.string.activate)))

        // The engine is created with a null surface holder; only its effect on wallpaperActive
        // matters here.
        Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine().onCreate(null)
        idle()
        val main = screen(controller) as StatusBarFragment
        val navHost = main.childFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        assertEquals(R.id.art_details, navHost.navController.currentDestination!!.id)
        // The art detail destination has no useDarkStatusBar argument: transparent status bar.
        assertEquals(0, controller.get().window.statusBarColor)

        // With no source the screen is black; the overflow button's dots are drawn light on it.
        val detail = navHost.childFragmentManager.primaryNavigationFragment as ArtDetailFragment
        // The dots are drawn into a 48 x 48 bitmap. The check passes if any of the 2304 pixels is
        // mostly opaque (alpha over 128) and near white (each channel over 200).
        val icon = detail.binding.overflowMenuView.overflowIcon!!
        val drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, 48, 48)
        icon.draw(Canvas(drawn))
        val pixels = IntArray(48 * 48).also { drawn.getPixels(it, 0, 48, 0, 0, 48, 48) }
        assertTrue(pixels.any { Color.alpha(it) > 128 && Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) > 200 })
    }

    @Test
    fun statusBarTakesTheThemeBackgroundWhenTheDestinationAsksForIt() {
        val controller = launch()
        Robolectric.setupService(MuzeiWallpaperService::class.java).onCreateEngine().onCreate(null)
        idle()
        val main = screen(controller) as StatusBarFragment
        runBlocking {
            // The Bundle stands in for destination arguments that carry useDarkStatusBar set to
            // true.
            ProcessDispatcher(main, 9).emit(Bundle().apply { putBoolean("useDarkStatusBar", true) })
        }
        assertEquals(app.getColor(R.color.md_theme_background), controller.get().window.statusBarColor)
    }

    @Test
    fun activateOpensTheLiveWallpaperPreviewOfMuzei() {
        val controller = launch()
        clickText(controller.get().window.decorView, app.getString(R.string.activate))
        // The activate button has to start the change-live-wallpaper action with an extra naming
        // MuzeiWallpaperService as the component.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started.action)
        assertEquals(
            ComponentName(app, MuzeiWallpaperService::class.java),
            started.getParcelableExtra<ComponentName>("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")
        )
    }

    @Test
    fun activateFallsBackToTheChooserThenToAToast() {
        val controller = launch()
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for any intent
        // that has no resolve info. The direct live-wallpaper intent therefore fails, and the code
        // falls back.
        shadowOf(app).checkActivities(true)
        val chooser = Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
        // Only the chooser action gets a resolver, so the first click reaches the chooser.
        shadowOf(app.packageManager).addResolveInfoForIntent(chooser, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "android"; name = "Chooser" }
        })
        clickText(controller.get().window.decorView, app.getString(R.string.activate))
        assertEquals(chooser.action, shadowOf(app).nextStartedActivity.action)

        // Once the resolver is removed, the chooser also fails to resolve, and the click can only
        // end in the error toast.
        shadowOf(app.packageManager).removeResolveInfosForIntent(chooser, "android")
        clickText(controller.get().window.decorView, app.getString(R.string.activate))
        assertEquals(app.getString(R.string.error_wallpaper_chooser), ShadowToast.getTextOfLatestToast())
    }
}
