package unnamed;

final class FactoryNodeElement extends NodeElement {
	public final Listener key;

	public final NodeFactory factory;

	public FactoryNodeElement(Listener b, NodeFactory c) {
		key = b;
		factory = c;
	}

	/**
	 * Each new node gets fresh content from the factory for the current key.
	 */
	@Override
	public final ModifierNode e() {
		Content content = factory.a(key);
		FactoryNode node = new FactoryNode();
		node.v = content;
		node.L0(content);
		return node;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof FactoryNodeElement)) {
			return false;
		} else {
			FactoryNodeElement otherModifier = (FactoryNodeElement) other;
			Listener b = otherModifier.key;
			if (!Objects2.i(key, b)) {
				return false;
			} else if (!Objects2.i(factory,
				otherModifier.factory)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public final void g(ModifierNode modifierNode) {
		FactoryNode node = (FactoryNode) modifierNode;
		Content content = factory.a(key);
		// The old content is handed to M0 before the field is replaced, so the outgoing content is
		// the one released.
		node.M0(node.v);
		node.v = content;
		node.L0(content);
	}

	/**
	 * Uses the same two fields as equals; a null key throws here.
	 */
	@Override
	public final int hashCode() {
		int b = key.hashCode();
		int c = factory.hashCode();
		return b * 31 + c;
	}
}
