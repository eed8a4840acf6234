/*
 * Holds the saved state of one suspending call on owner: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls owner.resume again with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public ContinuationRef previous;
    public Object result;
    public int label;
    public final Owner2 owner;

    public ContinuationState(Owner2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        return owner.resume(this);
    }
}
