/*
 * getSelf returns this supplier itself, not the node it wraps.
 */
package unnamed;

public final class SelfSupplier implements SelfReference {

	public final NodeData node;
	
	public SelfSupplier(final NodeData node) {
		this.node = node;
	}
	
	@Override
	public final Object getSelf() {
		return this;
	}
	
}
