package unnamed;

public final class ContinuationWrapper extends v90 {

	public final SuspendingOwner owner;

	public Object result;
	public int label;

	public ContinuationWrapper(final SuspendingOwner owner, final v90 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object r(final Object result) {
		this.result = result;
		// The sign bit of label flags a resume before owner.resume continues with this frame.
		this.label |= 0x80000000;
		return this.owner.resume(this);
	}

}
