/*
 * Holds the item, provider holder, context, result and label of a suspended
 * CloseHelper.loadSuspending call so it can be resumed.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {

	public Item item;
	public ProviderHolder providerHolder;
	public Context context;
	public Object result;
	public int label;

	public ContextContinuation(final Continuation completion) {
		super(completion);
	}
	
	@Override
	public final Object invokeSuspend(final Object result) {
		this.result = result;
		// Setting the sign bit on label marks this as a resumption. loadSuspending is then
		// re-entered with this object and null arguments.
		this.label |= 0x80000000;
		return CloseHelper.loadSuspending(null, null, this);
	}
	
}
