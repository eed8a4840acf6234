package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/*
 * Java-callable stand-ins for Compose calls whose compiled names Java cannot call (their value
 * class parameters give them mangled names) or which are inline.
 */

/** `Updater.set`: applies a value to the node just started when it is new or changed. */
object NodeUpdater {
    @JvmStatic
    fun <T, V> set(block: T.(V) -> Unit, composer: Composer, value: V) {
        Updater<T>(composer).set(value, block)
    }
}

/** Padding in dp. */
object LayoutHelpers {
    @JvmStatic
    fun withPaddingXY(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)

    /** [defaults] is the compiled default mask of the edges; the edges given are used as they are. */
    @JvmStatic
    fun withPaddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun withPaddingAll(modifier: Modifier, all: Float) = modifier.padding(all.dp)
}

/** Sizes in dp. */
object SizeModifiers {
    @JvmField
    val BASE: Modifier = Modifier

    @JvmStatic
    fun fillWidth(modifier: Modifier) = modifier.fillMaxWidth()

    @JvmStatic
    fun limitWidth(modifier: Modifier, max: Float) = modifier.widthIn(max = max.dp)

    @JvmStatic
    fun withSize(modifier: Modifier, size: Float) = modifier.size(size.dp)
}

object ModifierTools {
    /** [defaults] is the compiled default mask: enabled, no role. */
    @JvmStatic
    fun withClick(modifier: Modifier, label: String?, onClick: () -> Unit, defaults: Int) =
        modifier.clickable(onClickLabel = label, onClick = onClick)
}

/** Material 3 `Text`. */
object TextViews {
    @JvmStatic
    @JvmName("text")
    @Composable
    fun text(text: String, modifier: Modifier, fontSize: TextUnit, fontFamily: FontFamily) {
        Text(text, modifier, fontSize = fontSize, fontFamily = fontFamily)
    }

    @JvmStatic
    @JvmName("styledText")
    @Composable
    fun styledText(text: AnnotatedString, modifier: Modifier, fontSize: TextUnit, fontFamily: FontFamily, lineHeight: TextUnit) {
        Text(text, modifier, fontSize = fontSize, fontFamily = fontFamily, lineHeight = lineHeight)
    }

    /** A plain label in the current text style. */
    @JvmStatic
    @Composable
    fun label(text: String) {
        Text(text)
    }

    /** Links in the theme's primary colour, underlined. */
    @JvmStatic
    @Composable
    fun linkStyles() = TextLinkStyles(
        SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
    )
}
