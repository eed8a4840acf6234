package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;

/**
 * Forwards every call to delegate. Only h and k also touch the owner's uz1.n field.
 */
public final class ContinuationDelegate implements sw, rv3 {
    public final uz1 owner;
    public final uw delegate;

    public ContinuationDelegate(uz1 owner, uw delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void a(n03 value, int index) {
        delegate.a(value, index);
    }

    @Override
    public final da0 e() {
        return delegate.j;
    }

    @Override
    public final void g(Object value) {
        delegate.g(value);
    }

    @Override
    public final void h(Object o, ProviderSource source) {
        Unit unit = (Unit) o;
        AtomicReferenceFieldUpdater updater = uz1.n;
        uz1 owner = this.owner;
        // The field is cleared before delegate.E runs.
        updater.set(owner, null);
        MultiplexedFunction1 e = new MultiplexedFunction1(owner, this, (byte) 11);
        uw delegate = this.delegate;
        delegate.E(unit, delegate.h, new tw(e, (byte) 0));
    }

    @Override
    public final PrefKey k(Object o, ProviderSource source) {
        Unit unit = (Unit) o;
        uz1 owner;
        tw handler = new tw(owner = this.owner, this);
        PrefKey key = delegate.H(unit, handler);
        // The field is cleared only when H returns a key. A null result leaves it as it was.
        if (key != null) {
            uz1.n.set(owner, null);
        }
        return key;
    }

    @Override
    public final boolean l(Throwable e) {
        return delegate.l(e);
    }

    @Override
    public final void w(Object value) {
        delegate.w(value);
    }
}
