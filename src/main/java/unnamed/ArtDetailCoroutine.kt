/*
 * Collects a flow into the art detail fragment whenever the owner's lifecycle is at least STARTED,
 * with repeatOnLifecycle restarting collection on each return to that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment
import kotlinx.coroutines.flow.Flow

class ArtDetailCoroutine(
    val owner: LifecycleOwner,
    val source: Flow<Any?>,
    continuation: Any?,
    val fragment: ArtDetailFragment,
    val kind: Byte
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val lifecycle = owner.lifecycle
        // Kinds other than 0 and 1, negatives included, all become 2 before they reach the
        // callback.
        val subscriberKind: Byte = when (kind.toInt()) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        val subscriber = LifecycleBlock(source, null, ArtDetailCallback(fragment, subscriberKind), 0)
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, subscriber)
        return Unit
    }
}
