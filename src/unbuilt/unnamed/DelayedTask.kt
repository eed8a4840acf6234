package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Returns the body only; nothing is dispatched until it is launched.
 */
internal fun dispatchTask(reverse: Boolean, owner: ac, value: Long): suspend CoroutineScope.() -> Unit = {
    val dispatcher = owner.f
    // The value goes into the second argument unless the direction is reversed
    if (!reverse) {
        dispatcher.a(0L, value)
    } else {
        dispatcher.a(value, 0L)
    }
}
