package unnamed;

/**
 * A call that has already failed. It holds the throwable in its state and never reports ready.
 * Retry, cancel and d all throw IllegalStateException.
 */
public final class FailedCall implements ov2 {

    public final nv2 state;

    public FailedCall(Throwable th) {
        // c and f return this same state object.
        this.state = new nv2(this, th, 2);
    }

    @Override
    public final ov2 a() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final nv2 c() {
        return this.state;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final vp2 d() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final nv2 f() {
        return this.state;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
