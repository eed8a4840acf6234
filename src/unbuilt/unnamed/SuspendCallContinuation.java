/*
 * Holds the resume state of a suspending call on owner: invokeSuspend records the result, sets the
 * top bit of label, and calls owner.b again with null and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final vs owner;

    public SuspendCallContinuation(vs owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE; // Integer.MIN_VALUE = 1 << 31
        return owner.b(null, this);
    }
}
