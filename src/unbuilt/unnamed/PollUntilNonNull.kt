package unnamed

/**
 * Poll is called only when the sequence consumer asks for the next element.
 */
public class PollUntilNonNull(private val source: WidgetUpdater) {
    // Yields polled values until the source returns null
    public suspend fun SequenceScope<Any>.pollUntilNonNull() {
        while (true) {
            val next = source.poll() ?: break
            yield(next)
        }
    }
}
