/*
 * Ties a LiveData observer to a lifecycle owner. It is active only while the owner is at least
 * STARTED, and it is removed from the LiveData once the owner is destroyed.
 */
package unnamed;

public final class LifecycleObserverImpl extends LifecycleObserverBase implements LifecycleObserver {
    public final LiveData liveData;
    public final LifecycleOwner owner;

    public LifecycleObserverImpl(LiveData liveData, LifecycleOwner owner, Observer observer) {
        super(liveData, observer);
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void unregister() {
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean isOwnedBy(LifecycleOwner owner) {
        return this.owner == owner;
    }

    @Override
    public final boolean isAtLeastStarted() {
        // Enum order makes both STARTED and RESUMED count as started.
        return this.owner.getLifecycle().currentState.compareTo(State.STARTED) >= 0;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Event event) {
        State state = this.owner.getLifecycle().currentState;
        if(state == State.DESTROYED) {
            // Returns at once, so the active flag is not updated for a destroyed owner.
            this.liveData.removeObserver(this.observer);
            return;
        }

        // Repeat until the lifecycle state stops changing while updating the active flag
        State nextState;
        // setActive can lead to code that moves the lifecycle, so the state is re-read until a
        // pass sees no change. For example, STARTED makes the call setActive(true); if that moves
        // the owner to CREATED, a second pass calls setActive(false). The null start forces at
        // least one pass.
        for (State previous = null; previous != state; previous = state, state = nextState) {
            this.setActive(this.isAtLeastStarted());
            nextState = this.owner.getLifecycle().currentState;
        }
    }
}
