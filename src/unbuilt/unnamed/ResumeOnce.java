package unnamed;

/**
 * 처리기가 단 한 번만 호출되도록 CAS로 보호하는 리스너입니다.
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

    // 이름으로 조회되는 필드이므로 이름을 바꾸면 안 됩니다.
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

    // 검사 예외를 감싸지 않고 그대로 다시 던집니다.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
