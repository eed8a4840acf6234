package unnamed;

public final class SwitchContinuation extends v90 {
  public Object value;

  public int suspendFlags;

  public final SuspendSwitch owner;

  public SwitchContinuation(final SuspendSwitch owner, final u90 completion) {
    super(completion);
    this.owner = owner;
  }

  /**
   * Stores the result, sets the top bit of suspendFlags, then re-enters owner.invoke with this
   * same continuation.
   */
  @Override
  public final Object r(final Object result) {
    this.value = result;
    int flags = this.suspendFlags;
    this.suspendFlags = flags | -2147483648;
    final Object res = owner.invoke(null, this);
    return res;
  }
}
