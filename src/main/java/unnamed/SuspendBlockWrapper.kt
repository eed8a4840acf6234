package unnamed

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.ArtDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : FlowCollector<kotlin.Any?> {

    public override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            0.toByte() -> {
                val fragment = this.owner as ArtDetailFragment
                val details = value as ArtworkDetails?
                TextViewUtils.setOptionalText(fragment.binding.primaryTextView, details?.primaryText)
                TextViewUtils.setOptionalText(fragment.binding.secondaryTextView, details?.secondaryText)
                TextViewUtils.setOptionalText(fragment.binding.tertiaryTextView, details?.tertiaryText)
                fragment.binding.clickTarget.setOnClickListener { fragment.showControls() }
                // 0 is View.VISIBLE, so this coroutine is launched only while the overlay is
                // shown.
                if (fragment.binding.overlay.visibility == 0) {
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    val view = this.extra as View
                    scope.launch {
                        TransitionManager.beginDelayedTransition(view as ViewGroup)
                        fragment.binding.overlay.visibility = View.GONE
                    }
                }
                // Any earlier details job is handled before detailsJob is overwritten, so it is
                // not left unreferenced while the new one runs.
                val previousJob = fragment.detailsJob
                if (previousJob != null) {
                    previousJob.cancel(null)
                }
                fragment.detailsJob = fragment.viewLifecycleOwner.lifecycleScope.launch { ArtDetailCoroutine2(7.toByte(), null, fragment, details?.artwork).invoke(this) }
                // The flag is cleared before updateViews so the update sees it as false.
                fragment.awaitingDetails = false
                fragment.updateViews()
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
