package unnamed

import com.google.android.apps.muzei.room.Artwork
import kotlinx.coroutines.flow.FlowCollector

/**
 * Selects one flow transform by kind; every value outside 0–6 falls to the last branch, which
 * reads the parent destination id.
 */
public class SuspendSwitch(private val collector: FlowCollector<Any?>, private val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            2 -> {
                // Index the artwork by the authority of its provider
                val mapped = LinkedHashMap<String, Artwork>()
                for (artwork in value as List<Artwork>) {
                    // A later artwork with the same authority replaces the earlier one but keeps
                    // the first one's map position.
                    mapped[artwork.providerAuthority] = artwork
                }
                collector.emit(mapped)
            }
            else -> throw IllegalArgumentException("switch $kind")
        }
    }
}
