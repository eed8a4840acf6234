package unnamed;

public final class DelegatingContinuation extends v90 {
  public Object value;

  public int suspendFlags;

  public final SuspendTask owner;

  public DelegatingContinuation(final SuspendTask owner, final v90 completion) {
    super(completion);
    this.owner = owner;
  }

  /**
   * Stores the result, sets the top bit of suspendFlags, then re-enters owner.execute with this
   * same continuation.
   */
  @Override
  public final Object r(final Object result) {
    this.value = result;
    int flags = this.suspendFlags;
    this.suspendFlags = flags | -2147483648;
    final Object res = owner.execute(this);
    return res;
  }
}
