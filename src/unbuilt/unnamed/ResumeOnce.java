package unnamed;

/**
 * A listener that guards its handler with a CAS so that it runs only once.
 */
public final class ResumeOnce extends JobListener {
    public ResumeOnce(CancelHandler handler) {
        this.handler = handler;
    }
    public final CancelHandler handler;

    static {
        try {
            // The offset is looked up by field name. A failure here aborts class initialization.
            invokedOffset = UnsafeHolder.unsafe.objectFieldOffset(ResumeOnce.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    public static final long invokedOffset;

    // The field is looked up by name, so it must keep this name.
    private volatile int _invoked$volatile;

    @Override
    public final boolean getOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        // The CAS from 0 to 1 lets only the first caller reach the handler, even when calls race.
        // Later calls do nothing.
        if (UnsafeHolder.unsafe.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            handler.handle(cause);
        }
    }

    // Rethrows checked exceptions as they are, unwrapped.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
