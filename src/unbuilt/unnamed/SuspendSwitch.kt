/*
 * Forwards each value to the wrapped collector as the switch byte selects: branches 3 to 5 may
 * drop a value, the rest always emit a mapped one, and branches that cast throw ClassCastException
 * on a value of another type.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class SuspendSwitch(private val collector: FlowCollector<Any?>, private val switch: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (switch.toInt()) {
            0 -> {
                val data = value as SharedPageData
                val downstream = data.accumulated.downstreamFlow as EventFlow
                // The downstream flow is wrapped in a start block, then a completion block, and
                // both capture data.
                val started = StartedFlow(StartBlock(5.toByte(), null, data), downstream)
                val completed = CompletedFlow(started, CompletionBlock(1.toByte(), null, data), 4.toByte())
                val parent = data.parent
                collector.emit(PageData(completed, parent.uiReceiver, parent.hintReceiver, CachedEventProvider(data, 7.toByte())))
            }
            1 -> {
                // The cast is nullable, so a null value emits null instead of throwing.
                collector.emit((value as LabeledValue?)?.label)
            }
            3 -> {
                val content = (value as Wrapper).content
                if (content != null) {
                    collector.emit(content)
                }
            }
            4 -> {
                if (value is Item) {
                    collector.emit(value)
                }
            }
            5 -> {
                if (value != null) {
                    collector.emit(value)
                }
            }
            6 -> {
                collector.emit((value as StackEntry).arguments())
            }
            else -> {
                // Switch 2, negative values and values above 6 all land here.
                collector.emit((value as StackEntry).destination.parent.id)
            }
        }
    }
}
