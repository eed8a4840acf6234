package unnamed

import android.graphics.RectF
import android.view.View
import android.widget.TextView
import com.google.android.apps.muzei.room.Artwork

/** The texts the art detail screen shows for [artwork]: title, byline and attribution. */
class ArtworkDetails(@JvmField val artwork: Artwork) {
    val primaryText: String? get() = artwork.title
    val secondaryText: String? get() = artwork.byline
    val tertiaryText: String? get() = artwork.attribution
}

/** The size of the artwork's image, in pixels. */
class ImageSize(@JvmField val width: Int, @JvmField val height: Int)

/** The size of the screen the artwork fills, in pixels. */
class IntPair(@JvmField val first: Int, @JvmField val second: Int)

class LoadStatus(@JvmField val active: Boolean)

/** Pan and scale are off in this state; [PanScaleEnabledState] turns them on. */
open class ScalingState(@JvmField val zoomed: Boolean)

class PanScaleEnabledState(zoomed: Boolean) : ScalingState(zoomed)

object Viewports {
    @JvmField
    val DEFAULT_VIEWPORT = RectF(0f, 0f, 1f, 1f)

    @JvmField
    val ZOOMED_VIEWPORT = RectF(0.25f, 0.25f, 0.75f, 0.75f)
}

object TextViewUtils {
    /** Shows [text] in [textView], or hides the view when the text is null or blank. */
    @JvmStatic
    fun setOptionalText(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
