/*
 * Turns a float weight and an arbitrary payload into a ValueNode: createNode fills a fresh node,
 * and updateNode overwrites both fields on an existing one, so the node always holds what its
 * latest element carried.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash both use weight and payload. updateNode copies the same two fields onto an
 * existing node.
 */
final class ValueNodeElement extends ModifierNodeElement2 {

    public final float weight;
    public final Object payload;

    public ValueNodeElement(Object payload, float weight) {
        this.weight = weight;
        this.payload = payload;
    }

    @Override
    public final ModifierNode createNode() {
        ValueNode node = new ValueNode();
        node.weight = weight;
        node.payload = payload;
        return node;
    }

    @Override
    public final void updateNode(ModifierNode modifierNode) {
        // The node passed in must be a ValueNode, or the cast throws ClassCastException.
        ValueNode node = ((ValueNode) modifierNode);
        node.weight = weight;
        node.payload = payload;
    }

    @Override
    public final int hashCode() {
        int result;
        result = Float.hashCode(weight);
        // A null payload contributes 0.
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ValueNodeElement)) return false;
        ValueNodeElement element = (ValueNodeElement) other;
        if (!(element.weight == weight)) return false;
        // Intrinsics.areEqual treats two null payloads as equal and otherwise calls equals on the
        // other element's payload.
        return Intrinsics.areEqual(element.payload, payload);
    }
}
