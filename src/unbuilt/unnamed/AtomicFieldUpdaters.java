package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends AtomicUpdaterBase {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;

    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater prevUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.prevUpdater = prevUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final boolean casNext(Holder holder, Waiter waiter, Waiter waiter2) {
        // Each CAS helper retries only while the field still holds the expected value, covering a
        // failed compareAndSet without a real change. It returns false once another value is seen.
        AtomicReferenceFieldUpdater updater;
        do {
            // This method updates the field behind prevUpdater, not nextUpdater.
            updater = this.prevUpdater;
            if (updater.compareAndSet(holder, waiter, waiter2)) {
                return true;
            }
        } while (updater.get(holder) == waiter);
        return false;
    }

    @Override
    public final boolean casResult(Holder holder, Object expected, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.resultUpdater;
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while (updater.get(holder) == expected);
        return false;
    }

    @Override
    public final boolean casState(Holder holder, StateRecord stateRecord, StateRecord stateRecord2) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.stateUpdater;
            if (updater.compareAndSet(holder, stateRecord, stateRecord2)) {
                return true;
            }
        } while (updater.get(holder) == stateRecord);
        return false;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        // lazySet is an ordered store without a full fence, so other threads may see the new value
        // late.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
