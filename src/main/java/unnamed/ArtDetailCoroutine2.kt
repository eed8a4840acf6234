package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.gallery.GallerySetupActivity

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
        // Any value outside 0 to 28 falls to the MuzeiActivity branch. Cases 16 and 17 return
        // their results; the rest return Unit.
        when (caseIndex.toInt()) {
            24 -> (first as GallerySetupActivity).lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(second, null, third, 29))
            else -> (first as MuzeiActivity).lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(second, null, third, 5))
        }
        return Unit
    }
}
