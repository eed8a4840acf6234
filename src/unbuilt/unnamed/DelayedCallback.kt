/*
 * Waits roughly scheduledTime ms across two delays, then passes that time to the owner's listener,
 * if set.
 */
package unnamed

import kotlinx.coroutines.delay

public class DelayedCallback(private val scheduledTime: Long, private val owner: TimedOwner) {
    public suspend fun invoke() {
        delay(scheduledTime - 8L)
        delay(8L)
        owner.listener?.onUpdate(PropertyChange(Timestamp(scheduledTime)))
    }
}
