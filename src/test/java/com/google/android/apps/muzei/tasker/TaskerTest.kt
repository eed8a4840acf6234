/*
 * Checks the Tasker plug-in. The edit activity lists the actions for the installed sources and
 * returns the chosen action as a bundle with a blurb. Firing the plug-in selects a source or moves
 * to the next artwork. fire() sends the FIRE_SETTING broadcast to the app with the same bundle
 * keys the edit activity returns, so both halves are tested against one format. Singletons are
 * reset before and after each test, and WorkManager runs work synchronously.
 */
package com.google.android.apps.muzei.tasker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.sync.currentProvider
import com.google.android.apps.muzei.sync.currentTitle
import com.google.android.apps.muzei.sync.eventually
import com.google.android.apps.muzei.sync.installSource
import com.google.android.apps.muzei.sync.resetLoading
import com.google.android.apps.muzei.sync.selectSource
import com.google.android.apps.muzei.sync.testWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val authority = "com.example.source.art"

    @Before
    fun setUp() {
        resetLoading()
        testWorkManager(app)
    }

    @After
    fun tearDown() = resetLoading()

    /** The host fires the plug-in with the bundle it stored. */
    private fun fire(action: String?, provider: String? = null) {
        // A null action or provider is still put, so the receiver sees the key with no value.
        val bundle = Bundle().apply {
            putString("com.google.android.apps.muzei.TASKER_ACTION", action)
            putString("com.google.android.apps.muzei.PROVIDER_NAME", provider)
        }
        // Sent to the app's own package, so only its receiver gets it.
        app.sendBroadcast(Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
            .setPackage(app.packageName).putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle))
    }

    @Test
    fun settingsListTheActionsAndReturnTheChosenBundleAndBlurb() {
        // A source with no artworks is enough here; only its label matters for the list.
        val source = installSource(app, authority, 0).apply { nonLocalizedLabel = "Another Source" }
        // A resolve info for the art provider action lets the activity's query find the installed
        // source next to the app's own sources.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(ProviderContract.ACTION_MUZEI_ART_PROVIDER),
            ResolveInfo().apply { providerInfo = source })
        val intent = Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setPackage(app.packageName)
        val controller = Robolectric.buildActivity(TaskerSettingActivity::class.java, intent).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = controller.get().findViewById<ListView>(android.R.id.list)!!
        val texts = (0 until list.adapter.count).map { (list.adapter.getItem(it) as unnamed.ActionItem).text }
        // Expected order: the next-artwork action first, then one select action per source.
        assertEquals(listOf("Next artwork", "Select Another Source", "Select Featured art", "Select Your photos"), texts)
        // Position 2 is "Select Featured art", so the returned bundle names the featured art
        // authority.
        list.performItemClick(null, 2, 2)
        val result = shadowOf(controller.get()).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        val bundle = result.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE")!!
        assertEquals("select_provider", bundle.getString("com.google.android.apps.muzei.TASKER_ACTION"))
        assertEquals("com.google.android.apps.muzei.featuredart", bundle.getString("com.google.android.apps.muzei.PROVIDER_NAME"))
        assertEquals("Select Featured art", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"))
    }

    @Test
    fun firingSelectsTheSourceThenMovesToTheNextArtwork() {
        installSource(app, authority, 2)
        fire("select_provider", authority)
        // The source becomes current before the next-artwork action, which then shows its first
        // artwork.
        eventually { currentProvider(app)?.authority == authority }
        fire("next_artwork")
        eventually { currentTitle(app) == "Art 1" }
    }

    @Test
    fun aSourceThatIsGoneOrMissingIsNotSelectedAndOtherActionsMoveToTheNextArtwork() {
        installSource(app, authority, 2)
        selectSource(app, authority)
        fire("select_provider", "com.example.gone")
        fire("select_provider")
        // These fires must change nothing, so there is no condition to wait on. The idle and the
        // sleep give the broadcasts' work time to run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(authority, currentProvider(app)?.authority)
        // An action name outside those used above is expected to move to the next artwork as well.
        fire("unknown")
        eventually { currentTitle(app) == "Art 1" }
    }
}
