/*
 * Implements the continuation for bj0's suspend function X0. It holds that call's result, label
 * and saved collector and flow, and invokeSuspend re-enters X0 with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation2 extends ContinuationImpl
{

    public Object result;

    public int label;

    public dj0 collector;

    public final bj0 owner;

    public ri0 ownerFlow;



    public ResultContinuation2(final bj0 owner, final Continuation $completion)
    {
        super($completion);

        this.owner = owner;
    }



    @Override
    public final Object invokeSuspend(final Object $result)
    {
        this.result = $result;
        // Sign bit marks that the call is resumed from this continuation
        this.label |= Integer.MIN_VALUE;

        return this.owner.X0(null, this);
    }
}
