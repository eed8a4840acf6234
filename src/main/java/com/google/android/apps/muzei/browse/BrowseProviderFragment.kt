/*
 * Shows the artworks of one source and lets the user make one of them the current artwork. The
 * source's content URI comes from the fragment arguments. Two lazy flows, each restarted on every
 * package change, give the source's label and its list of artworks. The Compose UI collects both
 * flows, and a tap selects the source through ProviderManager and inserts the artwork into the
 * app's database.
 */
package com.google.android.apps.muzei.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.MuzeiTheme
import com.google.android.apps.muzei.packageChanges
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.sync.ProviderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R
import unnamed.BrowseProviderFragmentArgs
import unnamed.DocumentsQueryCoroutine
import unnamed.ProcessDispatcher
import unnamed.SuspendAction
import unnamed.SuspendBlockWrapper

/** The artworks of one source; a tap makes one the current artwork. */
class BrowseProviderFragment : Fragment() {
    /**
     * Read lazily because arguments can only be read once the fragment exists with them.
     * requireArguments throws if none were set.
     */
    private val args by lazy { BrowseProviderFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Non-null asserted, so a content URI without an authority throws here.
     */
    private val authority get() = args.contentUri.authority!!

    /** The source's label, null once the source is gone. */
    private val label: Flow<String?> by lazy {
        val context = requireContext().applicationContext
        flow {
            // Each package change triggers a new resolveContentProvider lookup. The lookup gives
            // null once no installed provider has this authority, and each result goes to the
            // collector built by SuspendBlockWrapper.
            packageChanges(context).map { context.packageManager.resolveContentProvider(authority, 0) }
                .collect(SuspendBlockWrapper(this, context, 1))
        }
    }

    /** The source's artworks, read again on every package change. */
    private val artworks: Flow<List<BrowseArtwork>> by lazy {
        val context = requireContext().applicationContext
        // flowOn(Dispatchers.IO) moves the lookups and provider queries off the main thread.
        channelFlow<List<BrowseArtwork>> {
            // collectLatest cancels a read that is still running when another package change
            // arrives, so only the newest read finishes.
            packageChanges(context).collectLatest {
                // An unstable client is used so that a crash in the source's process does not take
                // this process with it. When no provider answers for the URI, this change emits
                // nothing and the previous list stays on screen.
                val client = context.contentResolver.acquireUnstableContentProviderClient(args.contentUri)
                    ?: return@collectLatest
                // use closes the client when the DocumentsQueryCoroutine work ends, whether it
                // finishes or is cancelled.
                client.use { DocumentsQueryCoroutine(it, args, this, authority, 0).apply(this) }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The label is collected only while the view is at least STARTED. Collection stops below that
     * state and starts again on return.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                label.collect(ProcessDispatcher(this@BrowseProviderFragment, 1))
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            MuzeiTheme {
                // The title stays empty until the first label arrives, and again after the source
                // is gone.
                val title by label.collectAsState(null)
                // The list is empty until the first query result is emitted.
                val items by artworks.collectAsState(emptyList())
                Scaffold(topBar = {
                    TopAppBar(
                        title = { Text(title ?: "") },
                        navigationIcon = {
                            IconButton(onClick = { SuspendAction(this@BrowseProviderFragment, 8).invoke() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up))
                            }
                        }
                    )
                }) { padding ->
                    LazyColumn(Modifier.padding(padding)) {
                        items(items) { artwork ->
                            Column(Modifier.fillMaxWidth().clickable { setCurrent(artwork) }.padding(16.dp)) {
                                Text(artwork.title ?: "", style = MaterialTheme.typography.titleMedium)
                                Text(artwork.byline ?: "", style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
            }
        }
    }

    /** Selects the source and makes [artwork] its current artwork. */
    private fun setCurrent(artwork: BrowseArtwork) {
        val context = requireContext().applicationContext
        // Launched in the fragment's lifecycleScope, so destroying the fragment cancels a
        // selection or insert that has not finished.
        lifecycleScope.launch {
            // The source is selected first, and the artwork is inserted only after select returns.
            ProviderManager.select(context, authority)
            MuzeiDatabase.getInstance(context).artworkDao().insert(Artwork(artwork.imageUri).apply {
                providerAuthority = authority
                title = artwork.title
                byline = artwork.byline
                attribution = artwork.attribution
                metaFont = ""
            })
        }
    }
}
