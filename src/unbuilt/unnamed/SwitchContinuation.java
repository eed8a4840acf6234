/*
 * Resumes a SuspendSwitch: invokeSuspend saves the result in value, sets the sign bit of
 * suspendFlags, then calls owner.invoke with a null first argument and this continuation,
 * returning its result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SwitchContinuation extends ContinuationImpl {
  public Object value;

  public int suspendFlags;

  public final SuspendSwitch owner;

  public SwitchContinuation(final SuspendSwitch owner, final Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.value = result;
    int flags = this.suspendFlags;
    this.suspendFlags = flags | Integer.MIN_VALUE;
    final Object res = owner.invoke(null, this);
    return res;
  }
}
