/*
 * Hands out reusable slots from a growable array under the pool's own lock and counts how many are
 * taken; once getBuffer has been called, it also publishes that count through a CounterFlow.
 * acquire grows the array when needed, then scans round-robin from nextIndex, creating slots
 * lazily, until one accepts allocate. release decrements the count, frees the slot and resumes
 * whatever waiters the slot returns. Subclasses may override createSlot and createSlotArray.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;

public abstract class ObjectPool {
    public CounterFlow bufferFlow;

    public int count;

    public int nextIndex;

    public PoolSlot[] items;

    public PoolSlot createSlot() {
        return new DefaultSlot();
    }

    public PoolSlot[] createSlotArray() {
        return new DefaultSlot[2];
    }

    public final PoolSlot acquire() {
        PoolSlot slot;
        CounterFlow flow;
        synchronized (this) {
            PoolSlot[] slots = this.items;
            if (slots == null) {
                slots = createSlotArray();
                this.items = slots;
            } else if (this.count >= slots.length) {
                // When the count reaches the array length the array doubles, e.g. 2 slots holding
                // 2 users become 4, so the scan below has new slots to try.
                PoolSlot[] grown = Arrays.copyOf(slots, slots.length * 2);
                this.items = grown;
                slots = grown;
            }
            // Walk the slots round-robin until one can be taken
            int i = this.nextIndex;
            while (true) {
                slot = slots[i];
                if (slot == null) {
                    slot = createSlot();
                    slots[i] = slot;
                }
                i++;
                if (i >= slots.length) {
                    i = 0;
                }
                if (slot.allocate(this)) {
                    break;
                }
            }
            // Starting the next scan where this one stopped spreads acquisitions around the array.
            this.nextIndex = i;
            this.count++;
            flow = this.bufferFlow;
        }
        if (flow != null) {
            flow.increment(1);
        }
        return slot;
    }

    public final void release(PoolSlot slot) {
        Resumable[] waiters;
        CounterFlow flow;
        synchronized (this) {
            int i = this.count - 1;
            this.count = i;
            flow = this.bufferFlow;
            if (i == 0) {
                // With no slots in use, the next scan starts from the front again.
                this.nextIndex = 0;
            }
            waiters = slot.free(this);
        }
        // Waiters are resumed and the flow is updated outside the lock, so resumed code does not
        // run while the pool's lock is held.
        for (Resumable waiter : waiters) {
            if (waiter != null) {
                waiter.resume(Unit.INSTANCE);
            }
        }
        if (flow != null) {
            flow.increment(-1);
        }
    }

    public final CounterFlow getBuffer() {
        CounterFlow flow;
        synchronized (this) {
            flow = this.bufferFlow;
            if (flow == null) {
                flow = new CounterFlow(1, Integer.MAX_VALUE, OverflowPolicy.DROP_OLDEST);
                // A new flow starts at the current count, so it reflects slots acquired before it
                // existed.
                flow.emitValue(this.count);
                this.bufferFlow = flow;
            }
        }
        return flow;
    }
}
