package unnamed

import android.content.Context

/**
 * Records [target] as the pending value, runs [action] through the orchestrator and,
 * when the value is accepted, moves to its offset and stores it as current and settled.
 */
internal suspend fun runPlayerStateTask(playerState: PlayerState, target: Any?, action: suspend (Any?, Any?) -> Unit) {
    // The pending value is set before the orchestrator runs, so it is already in place while the
    // block runs.
    playerState.pendingValue.value = target
    Orchestrator.runWith(FlowWaiter(playerState, 2), PlayerStateBlockTask(action, playerState, null, 4))
    val accepted = playerState.acceptsValue(target) as Boolean
    if (accepted) {
        val offset = playerState.positions().offsetOf(target)
        playerState.moveScope.moveTo(offset, playerState.lastVelocity.floatValue())
        // Current and settled are set only after moveTo returns; a rejected value changes only
        // pendingValue.
        playerState.currentValue.value = target
        playerState.settledValue.value = target
    }
}

/**
 * Passes the request and action to the dispatcher and returns its result.
 */
internal suspend fun runDispatcherTask(dispatcher: TaskDispatcher, request: DispatchRequest, action: suspend (Any?) -> Any?): Any? {
    return dispatcher.dispatch(request, action)
}
