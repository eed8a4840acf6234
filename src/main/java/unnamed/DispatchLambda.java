package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Each instance holds one of many small functions, chosen by kind. Only kind 16 has a branch here;
 * any other kind throws IllegalArgumentException.
 */
public final class DispatchLambda implements Function1<Object, Object> {
    public final byte kind;

    public DispatchLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        // Every branch runs inside this try so that any Throwable, checked or not, leaves invoke
        // unchanged through sneakyThrow.
        try {
            byte kind = this.kind;
            switch (kind) {
                case 16:
                    {
                        ActionItem item = (ActionItem) input;
                        return item.action.toBundle();
                    }
                default:
                    throw new IllegalArgumentException("kind " + kind);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable escapes without being
        // wrapped.
        throw (T) thrown;
    }
}
