/*
 * Adapts a ScopeAction into a two-argument suspend block. invoke makes a fresh copy bound to the
 * given continuation, stores the first argument in the copy's input and runs invokeSuspend on it
 * with Unit. invokeSuspend rethrows a failed result, then applies body to b() of the stored
 * delegate. Kind 0 and every other kind run identical code; create keeps 0 as 0 and maps any other
 * kind to 1.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

public final class SuspendTransformLambda extends SuspendBlock implements BiAction {
	public Object input;
	public final byte kind;
	public final ScopeAction body;

	public SuspendTransformLambda(ContinuationHandle continuation,
								  ScopeAction body, byte kind) {
		super(2, continuation);
		this.kind = kind;
		this.body = body;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		switch (kind) {
			default: {
				DualDelegate delegate = (DualDelegate) p1;
				ContinuationHandle continuation = (ContinuationHandle) p2;
				// Each call works on a new instance, so input on the receiver is never written by
				// invoke.
				return ((SuspendTransformLambda) create(continuation, delegate)).invokeSuspend(Unit.INSTANCE);
			}
			case 0: {
				DualDelegate delegate = (DualDelegate) p1;
				ContinuationHandle continuation = (ContinuationHandle) p2;
				return ((SuspendTransformLambda) create(continuation, delegate)).invokeSuspend(Unit.INSTANCE);
			}
		}
	}

	@Override
	public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
		switch (kind) {
			default: {
				SuspendTransformLambda lambda = new SuspendTransformLambda(continuation,
					body, (byte) 1);
				lambda.input = value;
				return lambda;
			}
			case 0: {
				SuspendTransformLambda lambda = new SuspendTransformLambda(continuation,
					body, (byte) 0);
				lambda.input = value;
				return lambda;
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		switch (kind) {
			default: {
				ResultKt.throwOnFailure(result);
				DualDelegate delegate = (DualDelegate) input;
				// input must be a DualDelegateImpl; any other DualDelegate fails the cast.
				return body.apply(((DualDelegateImpl) delegate).b());
			}
			case 0: {
				ResultKt.throwOnFailure(result);
				DualDelegate delegate = (DualDelegate) input;
				return body.apply(((DualDelegateImpl) delegate).b());
			}
		}
	}
}
