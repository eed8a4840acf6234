/*
 * Routes each value collected from a flow to one action chosen by the kind fixed at construction,
 * and casts target to the type that action needs. Kind 1 navigates a browse fragment up, 7 ends
 * gallery setup or requests a permission, 9 recolors the status bar and 12 posts a new-wallpaper
 * notification. A target of the wrong type throws ClassCastException on the first matching emit.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.android.apps.muzei.browse.BrowseProviderFragment
import com.google.android.apps.muzei.gallery.GallerySetupActivity
import com.google.android.apps.muzei.notifications.NewWallpaperNotificationReceiver
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector whose behaviour is selected by [kind]; [target] is the object each kind acts on.
 */
class ProcessDispatcher : FlowCollector<Any?> {
    /**
     * Selects the branch in emit; a kind without a branch ignores the value.
     */
    val kind: Byte
    val target: Any?

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            // Only a null value triggers navigation, and any non-null value is ignored.
            1 -> if (value == null) {
                (target as BrowseProviderFragment).findNavController().navigateUp()
            }
            7 -> {
                // Only the list's size is used, to decide below whether to ask for a permission.
                val count = (value as List<*>).size
                val activity = target as GallerySetupActivity
                val permissions = GallerySetupActivity.permissions
                val granted = ArrayList<Boolean>(permissions.size)
                for (permission in permissions) {
                    granted.add(
                        ContextCompat.checkSelfPermission(activity, permission) ==
                            PackageManager.PERMISSION_GRANTED
                    )
                }
                // A single granted permission is enough to report success and close the activity.
                if (granted.any { it }) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    return
                }
                // When nothing is granted, an empty list (count 0) launches the request for the
                // first permission, while a non-empty list still finishes with RESULT_OK.
                if (count <= 0) {
                    activity.permissionLauncher.launch(permissions.first())
                } else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            9 -> {
                val bundle = value as Bundle?
                val fragment = target as StatusBarFragment
                fragment.requireActivity().window.statusBarColor =
                    if (bundle != null && bundle.getBoolean("useDarkStatusBar")) {
                        (fragment.darkStatusBarColor.value as Number).toInt()
                    } else {
                        // Used when the bundle is null or the flag is false.
                        Color.TRANSPARENT
                    }
            }
            // The collected value is ignored, and every emission posts the notification with
            // target as the Context.
            12 -> NewWallpaperNotificationReceiver.notifyNewWallpaper(target as Context)
        }
    }
}
