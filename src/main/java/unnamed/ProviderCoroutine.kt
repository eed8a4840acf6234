/*
 * Reads an action from an intent's bundle extra and applies it, either by selecting a named
 * provider or by moving to the next artwork.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.apps.muzei.sync.ProviderManager
import com.google.android.apps.muzei.tasker.InvalidAction
import com.google.android.apps.muzei.tasker.NextArtworkAction
import com.google.android.apps.muzei.tasker.SelectProviderAction

class ProviderCoroutine(
    val first: Any?,
    val second: Any?,
    val kind: Byte
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        // Every kind takes the single else branch, so kind does not change what happens here.
        when (kind.toInt()) {
            else -> {
                val context = second as Context
                    // Resolve the Tasker action carried by the intent
                    val bundleExtra = (first as Intent)
                        .getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE")
                    val action = bundleExtra?.getString("com.google.android.apps.muzei.TASKER_ACTION")
                    // Only "select_provider" with a non-null provider name selects a provider, and
                    // a missing name gives InvalidAction. Any other action means next artwork,
                    // including a null one when the bundle is absent.
                    val taskerAction = if (action == "select_provider") {
                        val providerName = bundleExtra?.getString("com.google.android.apps.muzei.PROVIDER_NAME")
                        if (providerName != null) {
                            SelectProviderAction(providerName)
                        } else {
                            InvalidAction
                        }
                    } else {
                        NextArtworkAction
                    }
                    // InvalidAction matches neither branch, so it does nothing.
                    if (taskerAction is SelectProviderAction) {
                        val authority = taskerAction.authority
                        // The selection is skipped without error if the package manager resolves
                        // no content provider for the authority.
                        if (context.packageManager.resolveContentProvider(authority, 0) != null) {
                            ProviderManager.select(context, authority)
                        }
                    } else if (taskerAction is NextArtworkAction) {
                        ProviderManager.getInstance(context).nextArtwork()
                    }
                return Unit
            }
        }
    }
}
