package unnamed

import kotlin.jvm.internal.Ref

/**
 * Collector over indexed values. Kind 0 forwards a value only when its index is past the last
 * forwarded one; any other kind wraps each value with a running index taken from [counter].
 */
class IndexedCollector : FlowCollector2<Any?> {
    val kind: Byte
    val counter: Ref.IntRef
    val downstream: FlowCollector2<Any?>

    constructor(downstream: FlowCollector2<Any?>, counter: Ref.IntRef) {
        kind = 1
        this.downstream = downstream
        this.counter = counter
    }

    constructor(counter: Ref.IntRef, downstream: FlowCollector2<Any?>) {
        kind = 0
        this.counter = counter
        this.downstream = downstream
    }

    suspend fun dispatchIfNewer(value: IndexedValue<*>) {
        val (index, item) = value
        // Strictly greater, so repeated or older indices are dropped; counter holds the last
        // forwarded index.
        if (index > counter.element) {
            downstream.dispatch(item)
            // Updated only after downstream returns, so a throwing downstream leaves the counter
            // unchanged.
            counter.element = index
        }
    }

    override suspend fun dispatch(value: Any?) {
        when (kind.toInt()) {
            0 -> dispatchIfNewer(value as IndexedValue<*>)
            else -> {
                val index = counter.element
                counter.element = index + 1
                // The counter advances before this check; once it wraps past Int.MAX_VALUE the
                // index is negative and the flow fails.
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                downstream.dispatch(IndexedValue(index, value))
            }
        }
    }
}
