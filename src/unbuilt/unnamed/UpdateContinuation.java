/*
 * Keeps the suspended state of FlowSource.runUpdate, with the flow, collector, step and dispatcher
 * held across suspensions; on resume it stores the result, sets the sign bit of labelBits and
 * calls runUpdate again with itself and a null second argument.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public FlowSource flow;
    public FlowCollector2 collector;
    public UpdateStep slot;
    public UpdateDispatcher collectorJob;
    public Object result;
    public int labelBits;
    public final FlowSource owner;

    public UpdateContinuation(FlowSource owner, SuspendContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return FlowSource.runUpdate(this.owner, null, this);
    }
}
