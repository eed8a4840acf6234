/*
 * Gives every implementer the shared SharedInstances.DEFAULT as its Companion constant.
 */
package unnamed;

public interface ComposeUiNode {
    public static final SharedInstances Companion = SharedInstances.DEFAULT;
}
