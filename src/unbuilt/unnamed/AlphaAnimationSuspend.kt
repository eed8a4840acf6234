package unnamed

/**
 * Animates to full alpha when [condition] holds, else to 0.8.
 */
internal suspend fun animateAlpha(animatable: ScopeAction, condition: Boolean, animationSpec: FeatureFlag) {
    // Below 1 the element stays partly visible instead of hidden.
    val target = if (condition) {
        1.0f
    } else {
        (0.8f)
    }
    animatable.animateTo(target, animationSpec)
}
