/*
 * Keeps a saved ir2, the resumed result and a label for owner. invokeSuspend stores the result,
 * sets label's top bit and calls owner.a(0L, this).
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public ir2 saved;
    public Object result;
    public int label;
    public final xz2 owner;

    public ResultContinuation(xz2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.a(0L, this);
    }
}
