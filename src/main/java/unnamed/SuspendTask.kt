package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment
import kotlinx.coroutines.flow.Flow

/**
 * Suspend lambda whose body is selected by [kind]; the argument slots hold the captured values
 * and, across a suspension, the locals that the body needs when it resumes.
 */
class SuspendTask : suspend (Any?) -> Any? {
    /**
     * Picks the branch in invoke.
     */
    @JvmField
    val kind: Byte

    @JvmField
    var argA: Any? = null

    @JvmField
    var argB: Any? = null

    @JvmField
    val argD: Any?

    @JvmField
    val argC: Any?

    constructor(
        owner: LifecycleOwner?,
        flow: Flow<Any?>?,
        completion: Any?,
        fragment: ArtDetailFragment?,
        view: View?
    ) {
        kind = 1
        argA = owner
        argB = flow
        argC = fragment
        argD = view
    }

    override suspend fun invoke(first: Any?): Any? {
        val third = argC
        val fourth = argD
        when (kind.toInt()) {
            1 -> {
                    val owner = argA as LifecycleOwner
                    val lifecycle = owner.lifecycle
                    val block = LifecycleBlock(
                        argB as Flow<Any?>?,
                        null,
                        SuspendBlockWrapper(third as ArtDetailFragment?, fourth as View?, 0),
                        1
                    )
                    // The view block runs each time the lifecycle reaches STARTED. This call
                    // returns only when the repeat ends.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
