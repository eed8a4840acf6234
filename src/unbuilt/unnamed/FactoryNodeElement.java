/*
 * Describes a modifier node built from a listener key and a factory. create asks the factory for
 * content from the key and delegates the new node to it. update swaps freshly created content into
 * an existing node. equals compares both fields through Objects2.i, and hashCode combines both
 * fields' hashes.
 */
package unnamed;

final class FactoryNodeElement extends NodeElement {
	public final Listener key;

	public final NodeFactory factory;

	public FactoryNodeElement(Listener interactionSource, NodeFactory indicationNodeFactory) {
		key = interactionSource;
		factory = indicationNodeFactory;
	}

	@Override
	public final ModifierNode create() {
		Content content = factory.create(key);
		FactoryNode node = new FactoryNode();
		// The content is kept in v so that update can later undelegate exactly this instance.
		node.v = content;
		node.delegate(content);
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
			Listener otherKey = otherModifier.key;
			if (!Objects2.i(key, otherKey)) {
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
	public final void update(ModifierNode modifierNode) {
		FactoryNode node = (FactoryNode) modifierNode;
		Content content = factory.create(key);
		// The old content is handed to undelegate before the field is replaced, so the outgoing
		// content is the one released.
		node.undelegate(node.v);
		node.v = content;
		node.delegate(content);
	}

	@Override
	public final int hashCode() {
		int keyHash = key.hashCode();
		int factoryHash = factory.hashCode();
		// Combines the two hashes as key * 31 + factory; for example, hashes 2 and 5 give 67.
		return keyHash * 31 + factoryHash;
	}
}
