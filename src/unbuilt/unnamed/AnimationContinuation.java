/*
 * Keeps the suspended state of AnimationRunner.animate; on resume it stores the result, sets the
 * sign bit of labelBits and calls animate again with itself and a null first argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnimationContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final AnimationRunner owner;

    public AnimationContinuation(AnimationRunner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.animate(null, this);
    }
}
