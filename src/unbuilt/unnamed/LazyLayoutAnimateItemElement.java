/*
 * A modifier element that carries three animation specs to an AnimateItemNode: create builds a
 * node holding them, and update copies them onto an existing node. equals and hashCode cover all
 * three specs, so elements with equal specs compare equal and Compose can reuse the node without
 * changes.
 */
package unnamed;

public final class LazyLayoutAnimateItemElement extends ModifierNodeElement2 {

	public final DeviceSpec fadeInSpec;
	public final DeviceSpec placementSpec;
	public final DeviceSpec fadeOutSpec;

	public LazyLayoutAnimateItemElement(final DeviceSpec fadeInSpec, final DeviceSpec placementSpec, final DeviceSpec fadeOutSpec) {
		this.fadeInSpec = fadeInSpec;
		this.placementSpec = placementSpec;
		this.fadeOutSpec = fadeOutSpec;
	}

	@Override
	public final ModifierNode create() {
		final AnimateItemNode node = new AnimateItemNode();
		node.fadeInSpec = this.fadeInSpec;
		node.placementSpec = this.placementSpec;
		node.fadeOutSpec = this.fadeOutSpec;
		return node;
	}

	@Override
	public final boolean equals(final Object other) {
		// Identity returns true at once; a different class or any unequal spec returns false.
		if (this != other) {
			if (!(other instanceof LazyLayoutAnimateItemElement)) {
				return false;
			}
			final LazyLayoutAnimateItemElement that = (LazyLayoutAnimateItemElement) other;
			if (this.fadeInSpec.equals(that.fadeInSpec) && this.placementSpec.equals(that.placementSpec) && this.fadeOutSpec.equals(that.fadeOutSpec)) return true;
			return false;
		}
		return true;
	}

	@Override
	public final void update(final ModifierNode node) {
		// The cast assumes the node was built by create, since only AnimateItemNode carries these
		// fields.
		final AnimateItemNode itemNode = (AnimateItemNode) node;
		itemNode.fadeInSpec = this.fadeInSpec;
		itemNode.placementSpec = this.placementSpec;
		itemNode.fadeOutSpec = this.fadeOutSpec;
	}

	@Override
	public final int hashCode() {
		int result = this.fadeInSpec.hashCode();
		// Combines the hashes in the same field order as equals. With spec hashes a, b and c, the
		// result is (a*31 + b)*31 + c, so equal elements always hash alike.
		return (result * 31 + this.placementSpec.hashCode()) * 31 + this.fadeOutSpec.hashCode();
	}

	@Override
	public final String toString() {
		return "LazyLayoutAnimateItemElement(fadeInSpec=" + this.fadeInSpec + ", placementSpec=" + this.placementSpec + ", fadeOutSpec=" + this.fadeOutSpec + ")";
	}

}
