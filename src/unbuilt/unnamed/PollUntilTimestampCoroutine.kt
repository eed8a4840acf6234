package unnamed

/** Awaits events from the scope until one's time is at least 40 past that of [clock]. */
internal class PollUntilTimestampCoroutine(
    private val clock: lj2
) {

    suspend fun apply(scope: td3): lj2 {
        return invokeSuspend(scope)
    }

    private suspend fun invokeSuspend(scope: td3): lj2 {
        val start = clock.b
        scope.f()
        val deadline = 40L + start
        var last: lj2
        do {
            last = nf3.b(scope)
        } while (last.b < deadline)
        return last
    }
}
