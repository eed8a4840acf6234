/*
 * Builds the list the source chooser shows. packageChanges turns package broadcasts into a flow.
 * installedProviders re-queries the content providers answering the art provider action at each
 * emission. providers combines that list with each source's current artwork and the
 * refreshDescriptions value. Sources whose setup or settings activity fails the check from
 * DispatchFunction are dropped. Each description is fetched once per authority on Dispatchers.IO
 * and cached in descriptions. The result is a StateFlow started eagerly in viewModelScope and
 * empty until the first combine.
 */
package com.google.android.apps.muzei

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.sync.ProviderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import unnamed.DispatchFunction
import unnamed.SuspendBlockWrapper
import java.util.concurrent.ConcurrentHashMap

/** Emits once at once, then on every package change (install, update, removal). */
fun packageChanges(context: Context): Flow<Unit> = callbackFlow {
    // Any matching broadcast counts, and the intent's contents are not read.
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            trySend(Unit)
        }
    }
    val filter = IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_CHANGED)
        addAction(Intent.ACTION_PACKAGE_REPLACED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        addDataScheme("package")
    }
    // Exported so the system's package broadcasts reach it.
    ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    // The first emission follows registration at once, so collectors query right away instead of
    // waiting for a change.
    trySend(Unit)
    // The receiver stays registered until the collector stops.
    awaitClose { context.unregisterReceiver(receiver) }
}

/**
 * The installed art sources whose setup and settings activities the app may start, with their
 * descriptions and latest artwork.
 */
class ChooseProviderViewModel(application: Application) : AndroidViewModel(application) {
    /** Descriptions already asked of the sources, by authority. */
    @JvmField
    val descriptions: MutableMap<String, String> = ConcurrentHashMap()

    /** Changed to ask the sources for their descriptions again. */
    @JvmField
    val refreshDescriptions = MutableStateFlow(0L)

    /**
     * Each package change re-runs the query. The lists go to SuspendBlockWrapper, which gets this
     * flow's collector and the application.
     */
    private val installedProviders: Flow<List<ProviderInfo>> = flow {
        packageChanges(application).map {
            val packageManager = application.packageManager
            // Finds only providers that declare the art provider action. GET_META_DATA loads their
            // metadata too.
            packageManager.queryIntentContentProviders(Intent(ProviderContract.ACTION_MUZEI_ART_PROVIDER), PackageManager.GET_META_DATA)
                .map { it.providerInfo }
        }.collect(SuspendBlockWrapper(this, application, 2))
    }

    /**
     * Recomputes whenever any of the three flows emits, including a new refreshDescriptions value.
     */
    @Suppress("UNCHECKED_CAST")
    val providers: StateFlow<List<ProviderInfo>> = combine(
        installedProviders,
        MuzeiDatabase.getInstance(application).artworkDao().currentArtworkByProvider,
        refreshDescriptions
    ) { providers, artworkByProvider, _ ->
        val packageManager = application.packageManager
        // Cast to a predicate on activity info, and built again on each combine.
        val allowed = DispatchFunction(packageManager, application.packageName, 23) as (Any?) -> Boolean
        // A source passes only if each setup and settings activity it declares passes. A source
        // with neither always passes.
        providers.filter { provider ->
            listOfNotNull(provider.setupActivity, provider.settingsActivity).all { activity ->
                allowed(packageManager.getActivityInfo(activity, 0))
            }
        }.map { provider ->
            val description = descriptions.getOrPut(provider.authority) {
                // Fetched only on a cache miss. A new refreshDescriptions value reruns the combine
                // but reuses cached entries, so a description is fetched again only after its
                // entry is removed.
                withContext(Dispatchers.IO) { ProviderManager.getDescription(application, provider.authority) }
            }
            // The copies carry the description and the image URI of the source's current artwork,
            // which is null if it has none.
            provider.copy(
                description = description,
                currentArtworkUri = artworkByProvider[provider.authority]?.imageUri
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
