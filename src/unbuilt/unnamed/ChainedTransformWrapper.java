package unnamed;

public final class ChainedTransformWrapper implements Upstream {
	public final ScopeAction transform;

	public final Upstream upstream;

	public ChainedTransformWrapper(Upstream ca,
								   ScopeAction f) {
		{
			transform = f;
			// Unwraps nested wrappers so upstream is never itself a wrapper; the inner wrapper's
			// transform is dropped.
			upstream = ca instanceof ChainedTransformWrapper ? ((ChainedTransformWrapper) ca).upstream : ca;
		}
	}
}
