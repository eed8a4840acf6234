package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * A set whose size is supplied by {@link #computeSize()}.
 */
public abstract class SizedSet
    extends AbstractSet
    implements Set, CollectionMarker {

  public SizedSet() {
  }

  /**
   * Called on every size() call; the result is not cached.
   */
  public abstract int computeSize();

  @Override
  public final int size() {
    return computeSize();
  }

  // The argument is not used.
  public SizedSet(int ignored) {
  }
}
