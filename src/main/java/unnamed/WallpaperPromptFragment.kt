/*
 * Builds the activation prompt in Compose instead of from a layout. onCreateView returns a view
 * holding a themed, full-screen surface with a centred title and one button, and each tap on the
 * button invokes a SuspendAction bound to this fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.android.apps.muzei.MuzeiTheme
import net.nurik.roman.muzei.R

/** Shown while Muzei is not the active wallpaper: offers to activate it. */
class WallpaperPromptFragment : Fragment() {
    /**
     * A new ComposeView is made on each call from the inflater's context; the container and the
     * saved state go unused.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            MuzeiTheme {
                Surface(Modifier.fillMaxSize()) {
                    // The 32dp padding keeps the title and button off the edges, and the two
                    // alignments centre them both ways.
                    Column(
                        Modifier.padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(stringResource(R.string.intro_title), style = MaterialTheme.typography.headlineMedium)
                        // Each tap makes a new SuspendAction for this fragment and invokes it at
                        // once, on the thread that delivers the click.
                        Button(onClick = { SuspendAction(this@WallpaperPromptFragment, 28).invoke() }) {
                            Text(stringResource(R.string.activate))
                        }
                    }
                }
            }
        }
    }
}
