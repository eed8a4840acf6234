/*
 * Routes each value a flow emits to one of several targets, picking the action from the kind byte
 * fixed at construction, so one collector class serves many call sites. dispatch casts the target
 * to the type that kind expects, so a mismatched pair fails with ClassCastException on the first
 * value. A kind with no branch of its own falls into the last branch, which maps a load result
 * into a state tracker.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import com.google.android.apps.muzei.browse.BrowseProviderFragment
import com.google.android.apps.muzei.gallery.GallerySetupActivity
import com.google.android.apps.muzei.notifications.NewWallpaperNotificationReceiver
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Collector whose behaviour is selected by [kind]; [target] is the object each kind acts on.
 */
class ProcessDispatcher : FlowCollector2<Any?> {
    val kind: Byte
    val target: Any?

    constructor(sink: ValueSink) {
        // The single-argument constructor always picks kind 3, so the sink receives each value
        // unchanged.
        kind = 3
        target = sink
    }

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    /**
     * Passes [value] to both collectors of the [IndexedRelay] target, one after the other.
     */
    suspend fun relayIndexed(value: IndexedValue<*>) {
        val relay = target as IndexedRelay
        // The primary collector sees the value before the secondary relays it; a throw from
        // primary means secondary never gets it.
        relay.primary.accept(value)
        relay.secondary.relay(value)
    }

    /**
     * Sends [event] to the target's channel, ignoring a closed channel.
     */
    suspend fun sendEvent(event: ChannelEvent) {
        try {
            (target as ChannelHolder).channel.send(event)
        } catch (e: ChannelClosedException) {
            // The channel is closed; the event is dropped.
        }
    }

    override suspend fun dispatch(value: Any?) {
        when (kind.toInt()) {
            0 -> (target as LoadResultHandler).handle(value as LoadResult)
            2 -> relayIndexed(value as IndexedValue<*>)
            3 -> (target as ValueSink).send(value)
            4 -> {
                val tracker = target as InvalidationTracker
                val source = tracker.source
                // A source already marked invalid ends collection by cancellation instead of
                // handling the value; otherwise a pending invalidation flag is passed on to the
                // source.
                if (source.state.invalid) {
                    throw CancellationException("PagingSource is invalid")
                }
                if (tracker.invalidated.get()) {
                    source.invalidate()
                }
            }
            // A null value is swapped for the marker object, so the channel always carries a
            // non-null item.
            5 -> (target as ChannelOwner).channel.send(value ?: NullMarker.NULL)
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
                // The first value is stored, then the flow is aborted with an exception carrying
                // this collector, so collection stops after one element.
                throw FlowAbortedException(this)
            }
            8 -> (target as StateOwner).state.value = value as StateValue
            10 -> (target as FloatStateOwner).floatState.setFloat((value as Number).toFloat())
            11 -> (target as BooleanStateOwner).booleanState.setFlag(value as Boolean)
            13 -> sendEvent(value as ChannelEvent)
            14 -> (target as UnitConsumer).accept(value as Unit)
            else -> {
                // Kinds 1, 7, 9 and 12, and any kind above 14, all land here.
                val tracker = target as StateTracker
                tracker.current = StateMapper.map(value as LoadResult)
                // The mapped state is stored before onChange fires, so listeners read the new
                // value.
                tracker.onChange(StateChange.DEFAULT)
            }
        }
    }
}
