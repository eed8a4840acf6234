package unnamed;

public final class UpdateContinuation extends BaseContinuation {
    public FlowSource coroutineState;
    public FlowCollector2 job;
    public UpdateStep stepper;
    public UpdateDispatcher dispatcher;
    public Object result;
    public int labelBits;
    public final FlowSource owner;

    public UpdateContinuation(FlowSource flowSource, SuspendContinuation continuation) {
        super(continuation);
        this.owner = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the other label bits, then re-enters runUpdate with this
        // continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return FlowSource.runUpdate(this.owner, null, this);
    }
}
