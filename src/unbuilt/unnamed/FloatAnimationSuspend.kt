package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * Runs an animation from 0 towards [target] when its magnitude exceeds 1 and returns
 * the final value; on cancellation the animation's current value is returned.
 */
internal suspend fun animateFloat(target: Float, holder: SpecBase, updater: Snapshotter): Float {
    // Targets within [-1, 1] are returned as they are, with no animation.
    if (abs(target) > 1.0f) {
        val result = FloatHolder()
        // The result defaults to the target.
        result.value = target
        val counter = FloatHolder()
        val animator = createAnimationRef(0.0f, target)
        try {
            val spec = holder.spec
            animator.runAnimation(spec, false, ScrollStateHandler(counter, updater, result, holder))
        } catch (_: CancellationException) {
            // Cancellation is swallowed, so the caller gets the partial value instead of the
            // exception.
            result.value = (animator.currentValue() as Number).toFloat()
        }
        return result.value
    } else {
        return target
    }
}
