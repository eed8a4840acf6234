package unnamed;

/**
 * Two elements are equal when they have the same scope instance and an equal key. The state is
 * left out of equality, so update() carries it over.
 */
final class NodeElement extends ModifierNodeElement2 {
    public final Scope scope;
    public final BinaryFunction state;
    public final Object key;

    public NodeElement(Scope scope, BinaryFunction state, Object key) {
        this.scope = scope;
        this.state = state;
        this.key = key;
    }

    @Override
    public final ModifierNode create() {
        OrientedLayoutNode node = new OrientedLayoutNode();
        node.orientation = scope;
        node.content = state;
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
        // scope is compared by identity and key by value; state is ignored.
        return this.scope == that.scope && Objects2.areEqual(this.key, that.key);
    }

    @Override
    public final void update(ModifierNode node) {
        OrientedLayoutNode orientedLayoutNode = (OrientedLayoutNode) node;
        orientedLayoutNode.orientation = this.scope;
        orientedLayoutNode.content = this.state;
    }

    @Override
    public final int hashCode() {
        int hash = HashCodes.combine(this.scope.hashCode() * 31, 31, false);
        // key and scope must be non-null here, or hashCode throws NullPointerException.
        return this.key.hashCode() + hash;
    }
}
