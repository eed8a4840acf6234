package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Material 3 `Text` with its defaults, callable from Java. */
object TextUtil {
    @JvmStatic
    @Composable
    fun text(text: String) {
        Text(text)
    }
}
