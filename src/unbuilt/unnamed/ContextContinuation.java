package unnamed;

import android.content.Context;

public final class ContextContinuation extends v90 {

	public Item continuationState;
	public ProviderHolder parentContinuation;
	public Context context;
	public Object result;
	public int label;

	public ContextContinuation(final u90 completion) {
		super(completion);
	}
	
	@Override
	public final Object r(final Object result) {
		this.result = result;
		// The sign bit marks a resume, so loadSuspending continues from this saved frame.
		this.label |= 0x80000000;
		return CloseHelper.loadSuspending(null, null, this);
	}
	
}
