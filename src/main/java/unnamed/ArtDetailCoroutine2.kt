/*
 * Runs one of several suspend blocks picked by caseIndex, casting the receiver and the captured
 * fields to the types that block needs. Case 7 rebuilds the art detail overflow menu from an
 * artwork's commands, case 8 fades a view out and waits to be cancelled, and every other index
 * hands a LifecycleBlock to repeatOnLifecycle on an activity. Each path returns Unit.
 */
package unnamed

import android.os.Build
import android.preference.PreferenceManager
import android.util.SparseArray
import android.view.MenuItem
import android.view.ViewPropertyAnimator
import androidx.core.app.RemoteActionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.gallery.GallerySetupActivity
import com.google.android.apps.muzei.room.Artwork
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.ensureActive
import net.nurik.roman.muzei.R

/**
 * Suspend blocks of several screens in one class; [caseIndex] selects the block,
 * [first], [second] and [third] hold what it captured.
 */
class ArtDetailCoroutine2(
    val caseIndex: Byte,
    var first: Any?,
    var second: Any?,
    val third: Any?
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Only 7, 8 and 24 have their own branch; any other index falls to else, which expects
        // first to be a MuzeiActivity.
        when (caseIndex.toInt()) {
            7 -> {
                val scope = receiver as CoroutineScope
                val fragment = this.second as ArtDetailFragment
                val actionMap: SparseArray<RemoteActionCompat> = fragment.overflowSourceActionMap
                val context = fragment.context
                // With no context or no artwork, items is empty, so the menu ends up holding only
                // the inflated static entries.
                val items: List<RemoteActionCompat> = if (context == null) {
                    emptyList()
                } else {
                    (this.third as Artwork?)?.let { getCommands(it, context) } ?: emptyList()
                }
                val itemsList = ArrayList<RemoteActionCompat>()
                for (element in items) {
                    // Actions with blank titles are dropped and never take a menu slot.
                    if (!element.title.isBlank()) {
                        itemsList.add(element)
                    }
                }
                // Cancellation is checked before any view is touched, so a cancelled run throws
                // and leaves the existing menu as it was.
                scope.ensureActive()
                val activity = fragment.activity
                if (activity == null) {
                    return Unit
                }
                // The map and the menu are cleared together so that each id in actionMap matches
                // exactly one added item.
                actionMap.clear()
                fragment.binding.overflowMenuView.menu.clear()
                activity.menuInflater.inflate(R.menu.muzei_overflow, fragment.binding.overflowMenuView.menu)
                val alwaysDark = fragment.binding.overflowMenuView.menu.findItem(R.id.action_always_dark)
                alwaysDark?.isChecked = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("always_dark", false)
                // take caps the list at the number of ids, which keeps index in range; with 5
                // actions and 3 ids, only the first 3 actions are added.
                val iterator = itemsList.take(ArtDetailFragment.SOURCE_ACTION_IDS.size).iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val action = iterator.next()
                    val resourceId = ArtDetailFragment.SOURCE_ACTION_IDS[index]
                    actionMap.put(resourceId, action)
                    val item = fragment.binding.overflowMenuView.menu.add(0, resourceId, 0, action.title)
                    item.isEnabled = action.isEnabled
                    // MenuItem content descriptions need API 26 (O) or later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        item.contentDescription = action.contentDescription
                    }
                    if (action.shouldShowIcon()) {
                        val icon = action.icon
                        // Resource icons may carry a stale id; look it up again by name
                        icon.checkResource(activity)
                        // Loaded in the menu view's dark theme, so themed icons are light like its dots.
                        item.icon = icon.toIcon(activity).loadDrawable(fragment.binding.overflowMenuView.context)
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                    index++
                }
            }
            8 -> {
                val scope = receiver as CoroutineScope
                val fragment = third as ArtDetailFragment
                // The animator sits in a Ref so the end action can null it once the fade finishes;
                // finally then cancels only a fade that is still running.
                val animator = Ref.ObjectRef<ViewPropertyAnimator?>()
                try {
                    animator.element = fragment.binding.autoFadeView.animate().alpha(0f).setDuration(10000L)
                        .withEndAction { animator.element = null }
                    // Suspends until the scope is cancelled, while the view fades to alpha 0 over
                    // 10 seconds.
                    awaitCancellation()
                } finally {
                    animator.element?.cancel()
                }
            }
            // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED and
            // cancels it when the lifecycle drops below that state. It suspends until the
            // lifecycle is destroyed.
            24 -> (first as GallerySetupActivity).lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(second, null, third, 29))
            else -> (first as MuzeiActivity).lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(second, null, third, 5))
        }
        return Unit
    }
}
