/*
 * Runs one entry point of the app under Robolectric, picked by the `start` system property, and
 * prints what it produced. The test method first reaches each declared provider so that each one
 * exists, as it would after process start. It then gives the active network working capabilities
 * and keeps FeaturedArtServer running around the dispatch, stopping it even when the dispatch
 * throws. The private `start` splits the property into a kind and an argument, builds the matching
 * activity, service, broadcast, query or call, and drains the main looper through `settle`.
 * Activities end in `show`, which prints `screenText` and saves a PNG, while provider work goes
 * through `offMain`.
 */
package com.google.android.apps.muzei.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.FeaturedArtServer
import java.io.File

/**
 * The README's start command: runs one entry point of the manifest in Robolectric as Android would,
 * then prints what the screen shows and writes a PNG of it under target/.
 *
 * `-Dstart=launcher` (the default) resolves the launcher intent; `activity:CLASS`, `service:CLASS`,
 * `broadcast:ACTION[:CLASS]`, `query:URI` and `call:URI:METHOD` start the other kinds of entry point.
 * The stand-in of the featured-art server (stubs/) runs meanwhile, on a network that is up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Android creates the app's providers (androidx.startup's initializers among them) when the
        // process starts; Robolectric creates them when first reached.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { context.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close() }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's active network gets capabilities that report internet access and
        // validation, so app code that checks for a usable connection before fetching goes ahead.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Started before any entry point runs, so work triggered during startup can already reach
        // it.
        FeaturedArtServer.start()
        try {
            start(context)
        } finally {
            FeaturedArtServer.stop()
        }
    }

    private fun start(context: android.app.Application) {
        // The kind is the text before the first colon and the argument is everything after it:
        // `activity:a.b.Main` gives kind `activity` and argument `a.b.Main`, while a bare
        // `launcher` gives an empty argument.
        val entry = System.getProperty("start") ?: "launcher"
        val kind = entry.substringBefore(':')
        val arg = entry.substringAfter(':', "")
        when (kind) {
            "launcher", "activity" -> {
                val intent = if (kind == "launcher") {
                    context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                } else {
                    Intent().setComponent(ComponentName(context, arg))
                }
                // Resolution names the class to build, which the launcher intent only yields this
                // way; !! throws when nothing resolves.
                val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
                println("start: ${intent.action ?: ""} -> $name")
                // setup() takes the activity through create, start, resume and visible; the cast
                // is unchecked because the class is loaded by name.
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
                settle()
                // The picture is named after the simple class name, so `a.b.Main` is written to
                // target/start-Main.png.
                show(controller.get().window.decorView, name.substringAfterLast('.'))
            }
            "service" -> {
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(arg) as Class<android.app.Service>).create().get()
                settle()
                println("start: service ${service.javaClass.name} created")
                if (service is android.service.wallpaper.WallpaperService) {
                    // As the system does for the chosen wallpaper: one engine, shown.
                    val engine = service.onCreateEngine()
                    engine.onCreate(engine.surfaceHolder)
                    engine.onVisibilityChanged(true)
                    settle()
                    // A real-time pause gives work on other threads time to finish; the second
                    // settle then runs what they posted back to the main thread.
                    Thread.sleep(1000)
                    settle()
                    println("start: wallpaper engine created and visible; colours ${engine.onComputeColors()}")
                    engine.onDestroy()
                }
            }
            "broadcast" -> {
                // The argument is ACTION or ACTION:CLASS, split at its first colon:
                // `a.b.PING:a.b.Receiver` sends action `a.b.PING` explicitly to that receiver, and
                // with no class part the broadcast stays implicit.
                val intent = Intent(arg.substringBefore(':'))
                arg.substringAfter(':', "").takeIf { it.isNotEmpty() }?.let { intent.setComponent(ComponentName(context, it)) }
                context.sendBroadcast(intent)
                settle()
                println("start: broadcast ${intent.action} sent")
            }
            "query" -> query(context, arg)
            "call" -> {
                // As the app calls a source (e.g. REQUEST_LOAD), then the rows once its work has run.
                val uri = Uri.parse(arg.substringBeforeLast(':'))
                offMain { context.contentResolver.call(uri, arg.substringAfterLast(':'), null, null) }
                println("start: call ${arg.substringAfterLast(':')} on $uri")
                // Polls up to 100 times and settles (about 250 ms each) only while the query gives
                // no rows or a null cursor; once rows appear the remaining rounds merely re-query,
                // so an empty source waits about 25 s.
                repeat(100) { if (offMain { context.contentResolver.query(uri, null, null, null)?.use { it.count } ?: 0 } == 0) settle() }
                query(context, uri.toString())
            }
            else -> error("unknown entry point $entry")
        }
    }

    /**
     * Passing a Bundle picks the query overload with query arguments; each row prints its cells
     * joined by ` | `, with null cells as `null`.
     */
    private fun query(context: android.content.Context, uri: String) = offMain {
        context.contentResolver.query(Uri.parse(uri), null, android.os.Bundle(), null)?.use { cursor ->
            println("start: query $uri -> ${cursor.count} rows, columns ${cursor.columnNames.joinToString()}")
            while (cursor.moveToNext()) {
                println((0 until cursor.columnCount).joinToString(" | ") { cursor.getString(it) ?: "null" })
            }
        }
    }

    /** Another app's call reaches a provider on a binder thread, not on the main thread. */
    private fun <T> offMain(block: () -> T): T {
        // A fresh single-thread executor per call; get() blocks the caller until the block ends
        // and rethrows its failure wrapped in an ExecutionException.
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        try {
            return executor.submit(java.util.concurrent.Callable(block)).get()
        } finally {
            executor.shutdown()
        }
    }

    private fun settle() {
        // Five rounds of draining the main looper with 50 ms of real sleep between them let other
        // threads post results; the final idle runs what arrived during the last sleep.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(root: View, name: String) {
        println("screen:")
        screenText(root).forEach { println("  $it") }
        // An unmeasured root reports 0, so the picture falls back to 1080 by 1920.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }
}

/** The text a person sees: TextViews and the text and descriptions of Compose content. */
fun screenText(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    // Checked before the ViewGroup case because a Compose host view is also a ViewGroup; its
    // content is read from the semantics tree, not from child views.
    view is ViewRootForTest -> semanticsText(view.semanticsOwner.unmergedRootSemanticsNode)
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    // Children are visited depth first in index order, which fixes the order of the printed and
    // asserted lines.
    view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Each node gives its text values, then its content descriptions, before its children in order; in
 * the unmerged tree a child's text is not repeated on its parent.
 */
private fun semanticsText(node: SemanticsNode): List<String> {
    val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    return own + node.children.flatMap { semanticsText(it) }
}
