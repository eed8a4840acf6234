package unnamed

import android.content.Context
import android.os.Bundle
import com.google.android.apps.muzei.notifications.NewWallpaperNotificationReceiver
import androidx.navigation.fragment.findNavController
import com.google.android.apps.muzei.browse.BrowseProviderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector whose behaviour is selected by [kind]; [target] is the object each kind acts on.
 */
class ProcessDispatcher : FlowCollector<Any?> {
    /**
     * Selects the branch in dispatch; any value outside 0..14 falls through to the StateTracker
     * branch.
     */
    val kind: Byte
    val target: Any?

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    override suspend fun emit(value: Any?) {
        val target = target
        when (kind.toInt()) {
            // Navigates up only on null; non-null values are ignored.
            1 -> if (value == null) {
                (target as BrowseProviderFragment).findNavController().navigateUp()
            }
            9 -> {
                val bundle = value as Bundle?
                val fragment = target as StatusBarFragment
                fragment.requireActivity().window.statusBarColor =
                    if (bundle != null && bundle.getBoolean("useDarkStatusBar")) {
                        (fragment.darkStatusBarColor.value as Number).toInt()
                    } else {
                        // Used when the bundle is null or the flag is false; 0 is a fully
                        // transparent color.
                        0
                    }
            }
            12 -> NewWallpaperNotificationReceiver.notifyNewWallpaper(target as Context)
        }
    }
}
