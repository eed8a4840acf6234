/*
 * Brings an animator's transform value to a target, either at once or through TransitionRunner. If
 * the current value already equals target, nothing happens. With animate false it snaps; otherwise
 * it picks a starting cause by matching the current value against zero and the spec's levels, then
 * passes animator, target, that cause and the end cause to runTransition. Kind 0 reads a LevelSpec
 * with one primary level, and other kinds read a DualLevelSpec that also has a secondary level.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Moves [animator] to [target]: snaps to it when [animate] is false, otherwise runs a transition
 * from the cause matching the current value to [cause].
 */
class ScaleAnimation(
    val animator: Type,
    val target: Float,
    val animate: Boolean,
    val spec: Any?,
    val cause: TransitionCause,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays null when the current value matches none of the checked levels, and is passed to
        // runTransition as it is.
        var from: TransitionCause? = null
        when (kind.toInt()) {
            0 -> {
                val levels = spec as LevelSpec
                if (!TransformValue.areEqual((animator.currentValue.value as TransformValue).value, target)) {
                    if (!animate) {
                        animator.snapTo(TransformValue(target))
                    } else {
                        val current = (animator.currentValue.value as TransformValue).value
                        // Checks run in order and the first match wins, so a current value of 0
                        // gives TimedCause(0L) even when primaryLevel is also 0.
                        if (TransformValue.areEqual(current, 0f)) {
                            from = TimedCause(0L)
                        } else if (TransformValue.areEqual(current, levels.primaryLevel)) {
                            from = PrimaryLevelCause()
                        } else if (TransformValue.areEqual(current, 0f)) {
                            from = ZeroLevelCause()
                        }
                        TransitionRunner.runTransition(animator, target, from, cause)
                    }
                }
            }
            else -> {
                val levels = spec as DualLevelSpec
                if (!TransformValue.areEqual((animator.currentValue.value as TransformValue).value, target)) {
                    if (!animate) {
                        animator.snapTo(TransformValue(target))
                    } else {
                        val current = (animator.currentValue.value as TransformValue).value
                        if (TransformValue.areEqual(current, 0f)) {
                            from = TimedCause(0L)
                        } else if (TransformValue.areEqual(current, levels.primaryLevel)) {
                            from = PrimaryLevelCause()
                        } else if (TransformValue.areEqual(current, 0f)) {
                            from = ZeroLevelCause()
                        } else if (TransformValue.areEqual(current, levels.secondaryLevel)) {
                            from = SecondaryLevelCause()
                        }
                        TransitionRunner.runTransition(animator, target, from, cause)
                    }
                }
            }
        }
    }
}
