/*
 * Keeps artwork loading in step with the selected source and the load settings. A content observer
 * restarts a reload task held in the controller's loadJob whenever the source's content changes.
 * SourceInitializer picks what the controller follows: either the current provider from the
 * database or a LiveData over two preferences. ProviderObserver enqueues the periodic load worker
 * with fresh settings each time it is notified. A separate coroutine selects the default source
 * when the selected provider's authority no longer resolves.
 */
package unnamed

import android.content.SharedPreferences
import android.database.ContentObserver
import android.os.Handler
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.Provider
import com.google.android.apps.muzei.sync.ArtworkLoadWorker
import com.google.android.apps.muzei.sync.ProviderManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The selected source's content changed: after a second without further changes, [ArtworkLoadController.reload]. */
@Suppress("UNUSED_PARAMETER")
class ArtworkObserver(private val controller: ArtworkLoadController, handler: Handler, kind: Byte) :
    ContentObserver(handler) {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun onChange(selfChange: Boolean) {
        // The job still held in loadJob is cancelled first, so that in a burst of changes only the
        // task launched for the last one is left uncancelled.
        controller.loadJob?.cancel()
        controller.loadJob = GlobalScope.launch(Dispatchers.Main) { TaskCoroutine(15, controller).invoke(this) }
    }
}

/** What the controller follows: 0 the selected source, else the load settings. */
class SourceInitializer(private val controller: ArtworkLoadController, private val kind: Byte) : () -> LiveData<*> {
    override fun invoke(): LiveData<*> = when (kind.toInt()) {
        0 -> MuzeiDatabase.getInstance(controller.context).providerDao().currentProvider
        else -> LoadSettings(PreferenceManager.getDefaultSharedPreferences(controller.context))
    }
}

/** Emits when `loadFrequencySeconds` or `loadOnWifi` change (and once when observed). */
class LoadSettings(private val preferences: SharedPreferences) : LiveData<Unit>(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onActive() {
        preferences.registerOnSharedPreferenceChangeListener(this)
        // Registering the listener reports only later edits, so the value is set here to give each
        // newly active observer an emission right away.
        value = Unit
    }

    override fun onInactive() = preferences.unregisterOnSharedPreferenceChangeListener(this)

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // Edits of any other key, and a null key, emit nothing.
        if (key == "loadFrequencySeconds" || key == "loadOnWifi") value = Unit
    }
}

/** Schedules the periodic load with the current settings. */
class ProviderObserver(private val controller: ArtworkLoadController) : Observer<Any?> {
    /**
     * Both settings are read afresh on each notification, and loadOnWifi counts as false until it
     * has been stored.
     */
    override fun onChanged(value: Any?) = ArtworkLoadWorker.enqueuePeriodic(
        controller.context, controller.loadFrequencySeconds,
        PreferenceManager.getDefaultSharedPreferences(controller.context).getBoolean("loadOnWifi", false)
    )
}

/** The selected source's provider is gone: the default source is selected instead. */
@Suppress("UNUSED_PARAMETER")
class ProviderResolveCoroutine(
    private val provider: Provider,
    private val controller: ArtworkLoadController,
    completion: Any?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result means no installed package declares the authority, so only then is the
        // default source selected.
        if (controller.context.packageManager.resolveContentProvider(provider.authority, 0) == null) {
            ProviderManager.select(controller.context, DEFAULT_SOURCE)
        }
    }

    companion object {
        const val DEFAULT_SOURCE = "com.google.android.apps.muzei.featuredart"
    }
}
