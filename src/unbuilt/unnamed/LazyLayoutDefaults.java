/*
 * Holds the no-op drag callbacks used as defaults, a factory that builds an ItemProviderElement
 * from arguments whose defaults a bit mask selects, and a velocity sanitizer.
 */
package unnamed;

public abstract class LazyLayoutDefaults {
	
	public static final SpecAction NoOpOnDragStarted = new SpecAction(3, null, (byte) 2);
	public static final SpecAction NoOpOnDragStopped = new SpecAction(3, null, (byte) 3);
	
	// bits of defaultsMask mark parameters that take their default value
	public static final UiModifier create(final ItemProvider state, final PrefetchState orientation, boolean enabled, Listener interactionSource, boolean startDragImmediately, final ProviderSource onDragStopped, boolean reverseDirection, int defaultsMask) {
		// Only bits 4, 8, 16 and 128 are read. For example, mask 0x14 forces enabled to true and
		// startDragImmediately to false, and keeps the passed interactionSource and
		// reverseDirection.
		if ((defaultsMask & 4) != 0) {
			enabled = true;
		}
		if ((defaultsMask & 8) != 0) {
			interactionSource = null;
		}
		if ((defaultsMask & 16) != 0) {
			startDragImmediately = false;
		}
		if ((defaultsMask & 128) != 0) {
			reverseDirection = false;
		}
		
		// NoOpOnDragStarted is always used; no argument gives another onDragStarted.
		return new ItemProviderElement(state, orientation, enabled, interactionSource, startDragImmediately, LazyLayoutDefaults.NoOpOnDragStarted, onDragStopped, reverseDirection);
	}
	
	public static final long toValidVelocity(final long velocity) {
		float x;
		// Each NaN component becomes 0 on its own, so NaN x with y 3.5 packs as (0, 3.5). Finite
		// values pass through unchanged.
		if (Float.isNaN(PackedVector.getX(velocity))) x = 0.0F; else x = PackedVector.getX(velocity);
		float y;
		if (Float.isNaN(PackedVector.getY(velocity))) y = 0.0F; else y = PackedVector.getY(velocity);
		return PackedOffsets.pack(x, y);
	}
	
}
