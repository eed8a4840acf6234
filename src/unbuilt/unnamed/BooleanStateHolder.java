/*
 * Creates a CancellableJob that is also a CompletionHandle, passing active to its constructor.
 */
package unnamed;

public final class BooleanStateHolder
extends CancellableJob
implements CompletionHandle {
    public BooleanStateHolder(boolean active) {
        super(active);
    }
}
