/*
 * A flow collector whose handling of each emitted value depends on the kind byte. Kind 0 pushes
 * artwork details into an ArtDetailFragment. Kind 1 turns a provider into its label. Kind 2 turns
 * a provider list into app ProviderInfo records. Kind 13 turns a provider list into sorted Tasker
 * action items. The owner and extra fields are untyped and are cast differently in each branch, so
 * whoever builds the wrapper must pair them with the matching kind. A wrong pairing only fails,
 * with a ClassCastException, when a value is emitted, and any unlisted kind throws
 * IllegalArgumentException.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.tasker.SelectProviderAction
import com.google.android.apps.muzei.tasker.TaskerSettingActivity
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : FlowCollector<kotlin.Any?> {

    /**
     * Every cast of owner, extra and value happens inside the branch on each call, so a mismatch
     * fails here rather than at construction.
     */
    public override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            0.toByte() -> {
                val fragment = this.owner as ArtDetailFragment
                // A null value is allowed: the safe calls then clear all three text views and hand
                // a null artwork to the details job.
                val details = value as ArtworkDetails?
                TextViewUtils.setOptionalText(fragment.binding.primaryTextView, details?.primaryText)
                TextViewUtils.setOptionalText(fragment.binding.secondaryTextView, details?.secondaryText)
                TextViewUtils.setOptionalText(fragment.binding.tertiaryTextView, details?.tertiaryText)
                // The listener is set again on every emission, so a tap on clickTarget always
                // calls showControls on this fragment.
                fragment.binding.clickTarget.setOnClickListener { fragment.showControls() }
                // This coroutine is launched only while the overlay is shown.
                if (fragment.binding.overlay.visibility == View.VISIBLE) {
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    // The extra must be the root view; it is cast to ViewGroup so
                    // beginDelayedTransition can animate the overlay being hidden.
                    val view = this.extra as View
                    scope.launch {
                        TransitionManager.beginDelayedTransition(view as ViewGroup)
                        fragment.binding.overlay.visibility = View.GONE
                    }
                }
                // The earlier details job is cancelled before the new one is launched, so only the
                // job for the latest artwork keeps running.
                val previousJob = fragment.detailsJob
                if (previousJob != null) {
                    previousJob.cancel(null)
                }
                // The new job runs in the view lifecycle scope and is stored so the next emission
                // can cancel it.
                fragment.detailsJob = fragment.viewLifecycleOwner.lifecycleScope.launch { ArtDetailCoroutine2(7.toByte(), null, fragment, details?.artwork).invoke(this) }
                // The flag is cleared before updateViews so that the refresh already treats the
                // details as arrived.
                fragment.awaitingDetails = false
                fragment.updateViews()
            }
            1.toByte() -> {
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val provider = value as ProviderInfo?
                var label: String? = null
                if (provider != null) {
                    val sequence = provider.loadLabel((this.extra as Context).getPackageManager())
                    if (sequence != null) {
                        label = sequence.toString()
                    }
                }
                collector.emit(label)
            }
            2.toByte() -> {
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val providers = value as kotlin.collections.List<*>
                val packageManager: PackageManager = (this.extra as Application).getPackageManager()
                // The capacity is set to the input size, one record is added per provider, and
                // input order is kept.
                val list = ArrayList<com.google.android.apps.muzei.ProviderInfo>(providers.size)
                for (provider in providers) {
                    provider as ProviderInfo
                    val authority = provider.authority
                    val packageName = provider.packageName
                    val label = provider.loadLabel(packageManager).toString()
                    val drawable: Drawable = provider.loadIcon(packageManager)
                    val metaData: BaseBundle? = provider.metaData
                    // A missing metaData bundle or a missing key gives a null component; otherwise
                    // the class name is paired with the provider's own package.
                    val setup = metaData?.getString("setupActivity")
                    val setupComponent = if (setup != null) ComponentName(provider.packageName, setup) else null
                    val settings = metaData?.getString("settingsActivity")
                    val settingsComponent = if (settings != null) ComponentName(provider.packageName, settings) else null
                    // The two nulls and the false flag are the same for every record built here.
                    list.add(com.google.android.apps.muzei.ProviderInfo(authority, packageName, label, null, null, drawable, setupComponent, settingsComponent, false))
                }
                collector.emit(list)
            }
            13.toByte() -> {
                val source = this.extra as TaskerSettingActivity
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val providers = value as kotlin.collections.List<*>
                val context: Context = source.context
                val packageManager = context.getPackageManager()
                // The default action is added first, so it is present even when the provider list
                // is empty, though sorting may move it.
                val list = mutableListOf(source.defaultAction)
                for (provider in providers) {
                    val info = provider as ProviderInfo
                    val drawable = info.loadIcon(packageManager)
                    val iconSize = source.iconSize
                    // Every icon gets the same square bounds of iconSize, so all items draw at one
                    // size.
                    drawable.setBounds(0, 0, iconSize, iconSize)
                    val text = context.getString(R.string.tasker_action_select_provider, info.loadLabel(packageManager))
                    // A provider with a null authority makes requireNonNull throw a
                    // NullPointerException, which ends the whole emission.
                    val action = SelectProviderAction(Objects.requireNonNull(info.authority))
                    val packageName = info.packageName
                    list.add(ActionItem(drawable, text, action, packageName))
                }
                // The list comes back sorted by the activity's comparator, which also decides
                // where the default action ends up.
                val sorted = list.sortedWith(source.actionComparator)
                collector.emit(sorted)
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
