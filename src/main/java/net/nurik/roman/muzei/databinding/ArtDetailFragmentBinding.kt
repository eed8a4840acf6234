/*
 * Looks up the art detail screen's views once, when the binding is constructed, and keeps them as
 * fields next to root. Instances come only from bind, since the constructor is private.
 */
package net.nurik.roman.muzei.databinding

import android.view.View
import android.widget.ActionMenuView
import android.widget.TextView
import android.widget.ViewAnimator
import com.google.android.apps.muzei.util.PanScaleProxyView
import net.nurik.roman.muzei.R

/** The views of `R.layout.art_detail_fragment`, as view binding would generate them. */
class ArtDetailFragmentBinding private constructor(val root: View) {
    /**
     * Each lookup ends in !!, so bind throws a NullPointerException at once if the inflated layout
     * lacks one of these ids. Without it, a null field would fail later, and the declared non-null
     * types rely on this.
     */
    @JvmField val imageAnimator: ViewAnimator = root.findViewById<ViewAnimator>(R.id.image_animator)!!
    @JvmField val panScaleView: PanScaleProxyView = root.findViewById<PanScaleProxyView>(R.id.pan_scale_view)!!
    @JvmField val statusView: View = root.findViewById<View>(R.id.status_view)!!
    @JvmField val overflowMenuView: ActionMenuView = root.findViewById<ActionMenuView>(R.id.overflow_menu_view)!!
    @JvmField val autoFadeView: View = root.findViewById<View>(R.id.auto_fade_view)!!
    @JvmField val overlay: View = root.findViewById<View>(R.id.overlay)!!
    @JvmField val clickTarget: View = root.findViewById<View>(R.id.click_target)!!
    @JvmField val primaryTextView: TextView = root.findViewById<TextView>(R.id.primary_text_view)!!
    @JvmField val secondaryTextView: TextView = root.findViewById<TextView>(R.id.secondary_text_view)!!
    @JvmField val tertiaryTextView: TextView = root.findViewById<TextView>(R.id.tertiary_text_view)!!

    companion object {
        @JvmStatic
        fun bind(root: View) = ArtDetailFragmentBinding(root)
    }
}
