/*
 * Test helpers that install a fake art source app, publish artwork to it, select it and read back
 * what the app's database shows. installSource registers the package with the shadow package
 * manager and the provider instance with the shadow content resolver. After that, publish and the
 * ProviderContract client reach the provider by authority. Room reads go through background() with
 * runBlocking. eventually polls the main looper for conditions met on worker threads. resetLoading
 * runs around each test so the provider manager and database singletons are rebuilt for the
 * current context.
 */
package com.google.android.apps.muzei.sync

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import androidx.room.withTransaction
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.room.resetMuzeiDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.Shadows.shadowOf

/** A source of another installed app: its provider counts the load requests. */
class TestArtProvider : MuzeiArtProvider() {
    /**
     * Each call counts one request. The count is shared by every instance through the companion
     * object.
     */
    override fun onLoadRequested(initial: Boolean) {
        loadRequests++
    }

    companion object {
        /**
         * Zeroed by installSource, so a test only sees the requests made after it installed its
         * source.
         */
        var loadRequests = 0
    }
}

const val SOURCE_PACKAGE = "com.example.source"

/** Installs the source app with a provider at [authority] holding [artworks] artworks. */
fun installSource(context: Context, authority: String, artworks: Int): ProviderInfo {
    // The package and its provider share one application info, so both name the same package.
    val app = ApplicationInfo().apply { packageName = SOURCE_PACKAGE }
    val info = ProviderInfo().apply {
        this.authority = authority
        packageName = SOURCE_PACKAGE
        name = TestArtProvider::class.java.name
        // Exported, because the provider is queried from the app's own package, which differs from
        // the source's.
        exported = true
        applicationInfo = app
    }
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = SOURCE_PACKAGE
        applicationInfo = app
        providers = arrayOf(info)
    })
    // The provider runs in the source app's own context, as it would on a device.
    val sourceContext = object : ContextWrapper(context) {
        // Only the package name changes; everything else goes to the wrapped context.
        override fun getPackageName() = SOURCE_PACKAGE
    }
    // Registering the instance directly makes the content resolver route this authority to it.
    // attachInfo gives the provider its info and its context.
    ShadowContentResolver.registerProviderInternal(authority, TestArtProvider().apply { attachInfo(sourceContext, info) })
    TestArtProvider.loadRequests = 0
    // Titles run from "Art 1" to "Art n" in publish order, which the tests' title checks rely on.
    repeat(artworks) { publish(context, authority, "Art ${it + 1}") }
    return info
}

fun publish(context: Context, authority: String, title: String) = background {
    // Each artwork gets a distinct file URI built from its title.
    ProviderContract.getProviderClient(context, authority).publish(Artwork(title, persistentUri = Uri.parse("file:///$title")))
}

fun uninstallSource(context: Context, info: ProviderInfo) {
    // The provider component is removed, then its package, so neither lookup still finds the
    // source.
    shadowOf(context.packageManager).removeProvider(ComponentName(info.packageName, info.name))
    shadowOf(context.packageManager).removePackage(SOURCE_PACKAGE)
}

/** A WorkManager that runs work as soon as it is enqueued. */
fun testWorkManager(context: Context) = WorkManagerTestInitHelper.initializeTestWorkManager(
    context, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
)

/**
 * The selection is made inside a Room transaction on a background thread.
 */
fun selectSource(context: Context, authority: String) = background {
    runBlocking {
        val providerDao = MuzeiDatabase.getInstance(context).providerDao()
        providerDao.database.withTransaction { providerDao.select(authority) }
    }
}

fun currentTitle(context: Context): String? =
    background { runBlocking { MuzeiDatabase.getInstance(context).artworkDao().getCurrentArtwork()?.title } }

fun currentProvider(context: Context) =
    background { runBlocking { MuzeiDatabase.getInstance(context).providerDao().getCurrentProvider() } }

/** Idles the main looper until [condition] holds: workers run on their own threads. */
fun eventually(condition: () -> Boolean) {
    // Up to 300 rounds with a 20 ms pause each, about six seconds plus idle time, before the test
    // fails.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met")
}

/** Forgets the singletons that belong to the previous test's context. */
fun resetLoading() {
    // Clearing the instance makes the next lookup build a fresh manager with the current context.
    ProviderManager.instance = null
    resetMuzeiDatabase()
}
