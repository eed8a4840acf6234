/*
 * Single-argument callback; LayoutScopeLambda implements it and ActionLambda calls it.
 */
package unnamed;

public interface ScopeAction extends Invokable {
    Object apply(Object value);
}
