package unnamed

import android.graphics.Matrix
import android.graphics.Path
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.graphics.PathParser as CorePathParser

/** The logo's drawing progress, 0 (nothing drawn) to 1 (whole). */
class LogoState(initial: Float) {
    val progress = Animatable(initial)
}

/** The logo's five strokes in a 100 × 100 box. The logo's art is not in the repository: a plain placeholder square and underline. */
object LogoPathData {
    @JvmField
    val paths = arrayOf(
        "M30,30 L70,30",
        "M70,30 L70,70",
        "M70,70 L30,70",
        "M30,70 L30,30",
        "M20,85 L80,85",
    )
}

/** A size of the drawing area: its width (kind 1) or its height (kind 0). */
class ScopeMetric(private val scope: CacheDrawScope, private val kind: Byte) : () -> Float {
    override fun invoke() = if (kind.toInt() == 1) scope.size.width else scope.size.height
}

/** Parses path data of the 100 × 100 box, scaled to the drawing area. */
class PathParser(private val width: () -> Float, private val height: () -> Float) {
    fun parse(data: String): Path = CorePathParser.createPathFromPathData(data).apply {
        transform(Matrix().apply { setScale(width() / 100f, height() / 100f) })
    }
}

object ColorUtil {
    /** The light theme's primary colour, packed. */
    @JvmField
    val primary: Long = ColorSwatches.LightPrimary

    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

/**
 * Draws the logo: a rounded frame, then each stroke traced up to the progress (eased by the
 * tween), the last one in the half-alpha voice colour.
 */
class LogoDrawer(
    private val logo: LogoState,
    private val paths: List<AndroidPath>,
    private val border: AndroidPath,
    private val tween: TweenSpec<Float>,
    private val phaseLengths: List<Float>,
    private val gutter: Float,
    private val voiceColor: Long,
    private val cornerRadius: Float,
    private val color: Long
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val progress = tween.easing.transform(logo.progress.value)
        border.reset()
        border.addRoundRect(
            RoundRect(gutter, gutter, size.width - gutter, size.height - gutter, CornerRadius(cornerRadius))
        )
        drawPath(border, Color(color.toULong()), style = Stroke(gutter))
        paths.forEachIndexed { index, path ->
            val length = phaseLengths[index]
            drawPath(
                path,
                Color((if (index == paths.lastIndex) voiceColor else color).toULong()),
                style = Stroke(
                    width = gutter * 4,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(length, length), length * (1 - progress))
                )
            )
        }
    }
}
