package unnamed;

public abstract class LazyLayoutDefaults {
	
	public static final SpecAction DefaultSpec = new SpecAction(3, null, (byte) 2);
	public static final SpecAction DefaultSpecLong = new SpecAction(3, null, (byte) 3);
	
	// bits of defaultsMask mark parameters that take their default value
	public static final UiModifier create(final ItemProvider itemProvider, final PrefetchState prefetchState, boolean isVertical, Listener listener, boolean enabled, final ProviderSource state, boolean reverseLayout, int defaultsMask) {
		// Only bits 4, 8, 16 and 128 are read; other bits leave the arguments as passed.
		if ((defaultsMask & 4) != 0) {
			isVertical = true;
		}
		if ((defaultsMask & 8) != 0) {
			listener = null;
		}
		if ((defaultsMask & 16) != 0) {
			enabled = false;
		}
		if ((defaultsMask & 128) != 0) {
			reverseLayout = false;
		}
		
		// DefaultSpec is always used; no argument selects another spec.
		return new ItemProviderElement(itemProvider, prefetchState, isVertical, listener, enabled, LazyLayoutDefaults.DefaultSpec, state, reverseLayout);
	}
	
	/**
	 * NaN components become 0, so (NaN, 5) packs as (0, 5).
	 */
	public static final long packLongSize(final long value) {
		float x;
		if (Float.isNaN(PackedVector.getX(value))) x = 0.0F; else x = PackedVector.getX(value);
		float y;
		if (Float.isNaN(PackedVector.getY(value))) y = 0.0F; else y = PackedVector.getY(value);
		return PackedOffsets.pack(x, y);
	}
	
}
