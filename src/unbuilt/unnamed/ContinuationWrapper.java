/*
 * Resumes a suspended owner.resume call: invokeSuspend stores the result, sets the sign bit of
 * label and re-enters the owner with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {

	/**
	 * Fixed at construction; each resumption re-enters this same owner.
	 */
	public final SuspendingOwner owner;

	public Object result;
	public int label;

	public ContinuationWrapper(final SuspendingOwner owner, final ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.owner.resume(this);
	}

}
