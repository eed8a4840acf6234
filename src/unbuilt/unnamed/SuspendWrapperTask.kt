package unnamed

import android.content.Context

/**
 * Records [mode] as the pending value, runs [action] through the orchestrator and,
 * when the value is accepted, moves to its offset and stores it as current and settled.
 */
internal suspend fun runPlayerStateTask(inst: PlayerState, mode: Any?, action: suspend (Any?, Any?) -> Unit) {
    // The pending value is set before the orchestrator runs, so it is already in place while the
    // block runs.
    inst.pendingValue.value = mode
    Orchestrator.runWith(FlowWaiter(inst, 2), PlayerStateBlockTask(action, inst, null, 4))
    val result = inst.acceptsValue(mode) as Boolean
    if (result) {
        val value = inst.positions().offsetOf(mode)
        inst.moveScope.moveTo(value, inst.lastVelocity.floatValue())
        // Current and settled are set only after moveTo returns; a rejected value changes only
        // pendingValue.
        inst.currentValue.value = mode
        inst.settledValue.value = mode
    }
}

/**
 * Passes the request and action to the dispatcher and returns its result.
 */
internal suspend fun runDispatcherTask(inst: TaskDispatcher, mode: DispatchRequest, action: suspend (Any?) -> Any?): Any? {
    return inst.dispatch(mode, action)
}
