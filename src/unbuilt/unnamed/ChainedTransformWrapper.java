/*
 * Pairs a transform with an upstream; when the source is itself a wrapper, its upstream is taken
 * directly, so wrappers never nest.
 */
package unnamed;

public final class ChainedTransformWrapper implements Upstream {
	public final ScopeAction transform;

	public final Upstream upstream;

	public ChainedTransformWrapper(Upstream source,
								   ScopeAction function) {
		{
			transform = function;
			upstream = source instanceof ChainedTransformWrapper ? ((ChainedTransformWrapper) source).upstream : source;
		}
	}
}
