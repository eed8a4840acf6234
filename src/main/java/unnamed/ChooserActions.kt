package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import com.google.android.apps.muzei.ChooseProviderFragment
import com.google.android.apps.muzei.ChooseProviderViewModel
import com.google.android.apps.muzei.ProviderInfo
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.sync.ProviderManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R

/** Starts a source's setup or settings activity; the result is whether it returned RESULT_OK. */
class ProviderActivityContract : ActivityResultContract<ComponentName, Boolean>() {
    override fun createIntent(context: Context, input: ComponentName) = Intent().setComponent(input)

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == android.app.Activity.RESULT_OK
}

/** Selects the source at [authority]. */
class ArtworkTask(
    private val context: Context,
    private val authority: String,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProviderManager.select(context, authority)
    }
}

/** The initial saved states of the chooser: kind 0 the authority awaiting a result, 1 the flag. */
class InitialState(private val kind: Byte) : () -> MutableState<*> {
    override fun invoke(): MutableState<*> = if (kind.toInt() == 0) mutableStateOf("") else mutableStateOf(false)
}

/**
 * The chooser's actions on a source: kind 0 its app's details (long press), 1 the view model's
 * initializer, 2 browsing its artworks.
 */
class FragmentAction(private val fragment: ChooseProviderFragment, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val provider = arg as ProviderInfo
            fragment.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", provider.packageName, null))
            )
        }
        1 -> ChooseProviderViewModel(fragment.requireActivity().application)
        else -> {
            val provider = arg as ProviderInfo
            val contentUri = ProviderContract.getProviderClient(fragment.requireContext(), provider.authority).contentUri
            fragment.findNavController().navigate(R.id.browse_provider, bundleOf("contentUri" to contentUri))
        }
    }
}

/** The chooser's bar actions: kind 11 navigates up, 12 turns the saved flag over. */
class ChooserAction(private val first: Any?, private val second: Any?, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 11) {
            (second as ChooseProviderFragment).findNavController().navigateUp()
        } else {
            @Suppress("UNCHECKED_CAST")
            val flag = second as MutableState<Boolean>
            flag.value = !flag.value
        }
    }
}

/**
 * A tap on an entry: the store entry opens the store; a source with a setup activity is stashed
 * and set up first (selected on success, see DispatchFunction 14); any other source is selected.
 */
class ProviderClickAction(
    private val playStore: ProviderInfo?,
    private val fragment: ChooseProviderFragment,
    private val playStoreIntent: Intent,
    private val context: Context,
    private val setupLauncher: ActivityResultLauncher<ComponentName>,
    private val pendingAuthority: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val provider = arg as ProviderInfo
        if (provider == playStore) {
            context.startActivity(playStoreIntent)
            return Unit
        }
        val setupActivity = provider.setupActivity
        if (setupActivity != null) {
            pendingAuthority.value = provider.authority
            setupLauncher.launch(setupActivity)
        } else {
            fragment.lifecycleScope.launch { ProviderManager.select(context, provider.authority) }
        }
        return Unit
    }
}
