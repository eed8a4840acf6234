/*
 * Turns changes to one SharedPreferences key into a Flow. A registered listener computes each
 * value through transform, and preferenceValues re-emits that stream.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

internal fun <T> SharedPreferences.preferenceChanges(
    key: String,
    transform: (SharedPreferences, String, T) -> T,
    defaultValue: T
): Flow<T> = callbackFlow {
    val callback = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            // trySend does not suspend, so it can run inside the listener; whatever transform
            // returns is what the flow emits.
            trySend(transform(this@preferenceChanges, key, defaultValue))
        }
    }
    registerOnSharedPreferenceChangeListener(callback)
    // Removes the listener once the collector cancels.
    awaitClose { unregisterOnSharedPreferenceChangeListener(callback) }
}

internal fun <T> SharedPreferences.preferenceValues(
    key: String,
    defaultValue: T,
    transform: (SharedPreferences, String, T) -> T
): Flow<T> = flow {
    // Nothing is emitted until the key first changes.
    preferenceChanges(key, transform, defaultValue).collect { emit(it) }
}
