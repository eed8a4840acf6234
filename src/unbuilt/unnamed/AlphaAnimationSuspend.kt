package unnamed

/**
 * Animates to full alpha when [condition] holds, else to 0.8.
 */
internal suspend fun animateAlpha(scope: ScopeAction, condition: Boolean, property: FeatureFlag) {
    // Below 1 the element stays partly visible instead of hidden.
    val target = if (condition) {
        1.0f
    } else {
        (0.8f)
    }
    scope.animateTo(target, property)
}
