/*
 * Applies one change to the holder per switch: 0 snaps scale to 1, 1 zeroes the offset and clears
 * active, 2 stops offset, any other value stops scale.
 */
package unnamed

public class StateFlowUpdater(private val holder: StateHolder, private val switch: Byte) {
    public suspend fun invoke() {
        when (switch.toInt()) {
            0 -> holder.scale.snapTo(1.0f)
            1 -> {
                holder.offset.snapTo(PackedOffset(0L))
                holder.updateOffset(0L)
                holder.active.value = false
            }
            2 -> holder.offset.stop()
            3 -> holder.scale.stop()
            else -> holder.scale.stop()
        }
    }
}
