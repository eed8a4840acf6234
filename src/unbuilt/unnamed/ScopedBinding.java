/*
 * Adds nothing to BaseBinding; it only forwards the scope and name.
 */
package unnamed;

public final class ScopedBinding extends BaseBinding {
    public ScopedBinding(BindingScope scope, String name) {
        super(scope, name);
    }
}
