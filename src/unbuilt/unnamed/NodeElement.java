package unnamed;

/**
 * Two elements are equal when they have the same direction instance and an equal align. The callback is
 * left out of equality, so update() carries it over.
 */
final class NodeElement extends ModifierNodeElement2 {
    public final Scope direction;
    public final BinaryFunction alignmentCallback;
    public final Object align;

    public NodeElement(Scope direction, BinaryFunction alignmentCallback, Object align) {
        this.direction = direction;
        this.alignmentCallback = alignmentCallback;
        this.align = align;
    }

    @Override
    public final ModifierNode create() {
        OrientedLayoutNode node = new OrientedLayoutNode();
        node.orientation = direction;
        node.content = alignmentCallback;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NodeElement.class != other.getClass()) {
            return false;
        }
        NodeElement that = (NodeElement) other;
        // direction is compared by identity and align by value; alignmentCallback is ignored.
        return this.direction == that.direction && Objects2.areEqual(this.align, that.align);
    }

    @Override
    public final void update(ModifierNode node) {
        OrientedLayoutNode orientedLayoutNode = (OrientedLayoutNode) node;
        orientedLayoutNode.orientation = this.direction;
        orientedLayoutNode.content = this.alignmentCallback;
    }

    @Override
    public final int hashCode() {
        int hash = HashCodes.combine(this.direction.hashCode() * 31, 31, false);
        // align and direction must be non-null here, or hashCode throws NullPointerException.
        return this.align.hashCode() + hash;
    }
}
