package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Collector with two behaviours selected by [kind].
 *
 * Kind 0 applies swipe progress to a [SwipeState]. Any other kind compares each received version
 * array with the previous one and emits the names in [keys] whose versions changed; the first
 * array emits all [keys] only when [onStart] is set.
 */
class ChangeCollector(
    val state: Any?,
    val onStart: Boolean,
    val target: Any?,
    val keys: Serializable,
    val ids: Serializable,
    val kind: Byte,
) : FlowCollector2<Any?> {

    @Suppress("UNCHECKED_CAST")
    suspend fun collectChanged(versions: IntArray) {
        val keys = keys as Array<String>
        val target = target as FlowCollector2<Any?>
        val lastItem = state as Ref.ObjectRef<Any?>
        // A null last array marks the first call; nothing is compared then.
        if (lastItem.element == null) {
            if (onStart) target.dispatch(keys.toSet())
        } else {
            val ids = ids as IntArray
            val changed = ArrayList<String>()
            for ((index, key) in keys.withIndex()) {
                val previous = checkNotNull(lastItem.element) as IntArray
                val id = ids[index]
                // ids maps each key to its slot in both arrays. Example: keys [a, b], ids [0, 2],
                // previous [1, 1, 1], versions [1, 1, 2] emits {b}.
                if (previous[id] != versions[id]) {
                    changed.add(key)
                }
            }
            if (changed.isNotEmpty()) target.dispatch(changed.toSet())
        }
        // Stored even when nothing changed, so the next comparison uses the latest array.
        lastItem.element = versions
    }

    override suspend fun dispatch(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val frame = value as SwipeFrame
                val swipe = state as SwipeState
                val progress = DefaultEasing.DEFAULT_EASING.transform(frame.progress)
                val isRight = frame.direction == 0
                val initialX = (target as Ref.FloatRef).element
                val targetX = (keys as Ref.FloatRef).element
                val targetY = (ids as Ref.FloatRef).element
                // Locked when direction and onStart disagree, e.g. direction 0 with onStart false.
                swipe.locked.value = isRight != onStart
                // Unlocked swipes move toward targetX, locked ones toward initialX; progress 0.5
                // with targetX 100 gives 50.
                val xOffset = lerp(0f, if (!swipe.isLocked()) targetX else initialX, progress)
                swipe.xOffset.setFloat(xOffset)
                val yOffset = lerp(0f, targetY, progress)
                swipe.yOffset.setFloat(yOffset)
            }
            else -> collectChanged(value as IntArray)
        }
    }
}
