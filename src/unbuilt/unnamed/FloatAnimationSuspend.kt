package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * Runs a decay fling from 0 with [initialVelocity] when its magnitude exceeds 1 and returns
 * the velocity left over; on cancellation the animation's current velocity is returned.
 */
internal suspend fun animateFloat(initialVelocity: Float, flingBehavior: SpecBase, scrollScope: Snapshotter): Float {
    // Velocities within [-1, 1] are returned as they are, with no animation.
    if (abs(initialVelocity) > 1.0f) {
        val velocityLeft = FloatHolder()
        // The leftover velocity defaults to the initial one.
        velocityLeft.value = initialVelocity
        val lastValue = FloatHolder()
        val animationState = createAnimationRef(0.0f, initialVelocity)
        try {
            val spec = flingBehavior.spec
            animationState.runAnimation(spec, false, ScrollStateHandler(lastValue, scrollScope, velocityLeft, flingBehavior))
        } catch (_: CancellationException) {
            // Cancellation is swallowed, so the caller gets the partial value instead of the
            // exception.
            velocityLeft.value = (animationState.currentValue() as Number).toFloat()
        }
        return velocityLeft.value
    } else {
        return initialVelocity
    }
}
