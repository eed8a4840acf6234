/*
 * Keeps the suspended state of FlingHandler.performFling, with two long slots and the result saved
 * between suspensions; on resume it sets the sign bit of labelBits and re-enters performFling with
 * zeros and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScrollFlingContinuation extends ContinuationImpl {
    public long startNanos;
    public long endNanos;
    public Object result;
    public int labelBits;
    public final FlingHandler owner;

    public ScrollFlingContinuation(FlingHandler flingHandler, Continuation continuation) {
        super(continuation);
        this.owner = flingHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.performFling(0L, 0L, this);
    }
}
