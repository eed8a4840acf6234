/*
 * A coroutine body for an InteractionNode in which mode chooses between opening and closing a
 * ChannelHolder. apply builds a fresh instance through create with the same owner and mode, then
 * runs it with Unit. Mode 0 creates a holder only when the owner has none, launches a Collector on
 * it for the owner's listener when one exists, and stores it. Other modes wrap the owner's holder
 * in a ReadOnlyChannel, launch a Collector on that, and clear the holder. A close with no holder
 * does nothing, and repeated opens keep the first holder.
 */
package unnamed;

import kotlin.Unit;

public final class PipelineContinuation extends ContinuationImpl2 implements BinaryFunction {
    public final byte mode;
    public final InteractionNode owner;

    public PipelineContinuation(InteractionNode owner, CoroutineContinuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
        byte mode = this.mode;
        InteractionNode owner = this.owner;
        switch (mode) {
            case 0:
                return new PipelineContinuation(owner, continuation, (byte) 0);
            default:
                return new PipelineContinuation(owner, continuation, (byte) 1);
        }
    }

    @Override
    public final Object apply(Object receiver, Object completion) {
        byte mode = this.mode;
        LaunchScope coroutineScope = (LaunchScope) receiver;
        PipelineContinuation pipelineContinuation = (PipelineContinuation) create((CoroutineContinuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // Both branches run the same call; the behaviour difference lies in invokeSuspend.
        switch (mode) {
            case 0:
                return pipelineContinuation.invokeSuspend(unit);
            default:
                return pipelineContinuation.invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte mode = this.mode;
        InteractionNode owner = this.owner;
        switch (mode) {
            case 0:
                ResultUtils.throwOnFailure(result);
                // Skipping when a holder exists keeps a second open from replacing the first
                // holder.
                if (owner.channelHolder == null) {
                    ChannelHolder channelHolder = new ChannelHolder();
                    Listener listener = owner.listener;
                    if (listener != null) {
                        Launcher.launch(owner.coroutineScope(), null, null, new Collector(listener, channelHolder, null, (byte) 0), 3);
                    }
                    // The holder is stored even without a listener, so a later close still finds
                    // and clears it.
                    owner.channelHolder = channelHolder;
                }
                return Unit.INSTANCE;
            default:
                ResultUtils.throwOnFailure(result);
                ChannelHolder channelHolder = owner.channelHolder;
                // With no holder there is nothing to close, and no Collector is launched.
                if (channelHolder != null) {
                    ReadOnlyChannel readOnlyChannel = new ReadOnlyChannel(channelHolder);
                    Listener listener = owner.listener;
                    if (listener != null) {
                        Launcher.launch(owner.coroutineScope(), null, null, new Collector(listener, readOnlyChannel, null, (byte) 1), 3);
                    }
                    // Clearing the field lets the next mode 0 run create a new holder.
                    owner.channelHolder = null;
                }
                return Unit.INSTANCE;
        }
    }
}
