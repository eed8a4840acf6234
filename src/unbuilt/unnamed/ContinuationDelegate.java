/*
 * Lets a CancellableContinuationImpl act as a Waiter for a MutexImpl. Most calls pass straight
 * through, while resume and tryResume each build a handler holding the owner and this wrapper, and
 * give it to the delegate along with the value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.sync.MutexImpl;

/**
 * Forwards every call to delegate. Only resume and tryResume also touch the owner's MutexImpl.n
 * field.
 */
public final class ContinuationDelegate implements CancellableContinuation, Waiter {
    /**
     * Mutex whose field is cleared through MutexImpl.n when this waiter is resumed.
     */
    public final MutexImpl owner;
    public final CancellableContinuationImpl delegate;

    public ContinuationDelegate(MutexImpl owner, CancellableContinuationImpl delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void invokeOnCancellation(Segment segment, int index) {
        delegate.invokeOnCancellation(segment, index);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.j;
    }

    @Override
    public final void g(Object value) {
        delegate.g(value);
    }

    @Override
    public final void resume(Object value, ProviderSource onCancellation) {
        // Only Unit or null passes this cast; any other value throws ClassCastException before the
        // field is touched.
        Unit unit = (Unit) value;
        AtomicReferenceFieldUpdater updater = MutexImpl.n;
        MutexImpl owner = this.owner;
        // The field is cleared before delegate.E runs.
        updater.set(owner, null);
        // The onCancellation argument is not used; this object, built from owner and this wrapper,
        // is wrapped in tw and handed to E instead.
        MultiplexedFunction1 unlock = new MultiplexedFunction1(owner, this, (byte) 11);
        CancellableContinuationImpl delegate = this.delegate;
        delegate.E(unit, delegate.h, new tw(unlock, (byte) 0));
    }

    @Override
    public final PrefKey tryResume(Object value, ProviderSource onCancellation) {
        Unit unit = (Unit) value;
        MutexImpl owner;
        tw handler = new tw(owner = this.owner, this);
        // H gets the handler built just above, so the owner and this wrapper travel with the
        // resume attempt.
        PrefKey token = delegate.H(unit, handler);
        // The field is cleared only when H returns a token. A null result leaves it as it was.
        if (token != null) {
            MutexImpl.n.set(owner, null);
        }
        return token;
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return delegate.cancel(cause);
    }

    @Override
    public final void w(Object value) {
        delegate.w(value);
    }
}
