/*
 * Atomic updates to fields of Holder and Waiter objects go through five reflective field updaters
 * supplied at construction. The three cas methods swap a holder's waiters, value or listeners
 * field and report whether the swap took place. putNext and putThread write a waiter's link and
 * thread fields with lazy ordered stores.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends AtomicUpdaterBase {
    /**
     * The raw updater type accepts any updater, so each argument must target the matching field on
     * Waiter or Holder, as the methods below use it.
     */
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casWaiters(Holder future, Waiter expect, Waiter update) {
        // Each CAS helper retries only while the field still holds the expected value, covering a
        // failed compareAndSet without a real change. It returns false once another value is seen.
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.waitersUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(Holder future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        // As in casWaiters, compareAndSet compares by reference, so expect must be the exact
        // object stored, not merely an equal one.
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casListeners(Holder future, StateRecord expect, StateRecord update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.listenersUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter newValue) {
        // lazySet is an ordered store without a full fence, so other threads may see the new value
        // late.
        this.waiterNextUpdater.lazySet(waiter, newValue);
    }

    @Override
    public final void putThread(Waiter waiter, Thread newValue) {
        // This is the same lazy store as putNext, so another thread may briefly still read the
        // previous thread.
        this.waiterThreadUpdater.lazySet(waiter, newValue);
    }
}
