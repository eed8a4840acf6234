package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R

/**
 * The main screen shown while Muzei is the active wallpaper: the navigation host of the app's
 * screens, colouring the status bar for the destination's `useDarkStatusBar` argument.
 */
class StatusBarFragment : Fragment(R.layout.main_fragment) {
    val darkStatusBarColor = lazy(SwitchInvoker(this, 5))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navHost = childFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        viewLifecycleOwner.lifecycleScope.launch {
            navHost.navController.currentBackStackEntryFlow.map { it.arguments }
                .collect(ProcessDispatcher(this@StatusBarFragment, 9))
        }
    }
}
