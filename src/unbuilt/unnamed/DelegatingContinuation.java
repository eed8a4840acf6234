/*
 * Resumes a SuspendTask: invokeSuspend stores the result in value, sets the sign bit of
 * suspendFlags, and returns whatever owner.execute returns when given this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
  public Object value;

  public int suspendFlags;

  public final SuspendTask owner;

  public DelegatingContinuation(final SuspendTask owner, final ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.value = result;
    this.suspendFlags |= Integer.MIN_VALUE;
    return owner.execute(this);
  }
}
