/*
 * Places children along a row, packed at the end for mode 0 and at the start for any other mode,
 * and mirrors the placement for right-to-left layout. Each branch writes one offset per entry of
 * sizes into outPositions, which must be at least as long as sizes.
 */
package unnamed;

public final class StartEndArrangement implements HorizontalArrangement {

	public final byte mode;
	
	public StartEndArrangement(final byte mode) {
		this.mode = mode;
	}

	@Override
	public final void arrange(final DensityInfo measureScope, final int totalSize, final int[] sizes, final LayoutDirectionKind layoutDirection, final int[] outPositions) {
		final LayoutDirectionKind ltr = LayoutDirectionKind.Ltr;
		
		int index;
		int pos;

		switch (this.mode) {
		case 0: {
			// End: items are packed against the trailing edge
			if (layoutDirection == ltr) {
				pos = 0;
				for (int size: sizes) pos += size;
				// Packing at the end starts at totalSize minus the summed sizes, so sizes {10, 20}
				// in 100 give positions 70 and 80. If the sizes exceed totalSize, the start goes
				// negative.
				pos = totalSize - pos;
				
				index = 0;
				for (int size: sizes) {
					outPositions[index] = pos;
					pos += size;
					index++;
				}
			} else {
				pos = 0;
				// In right-to-left layout the end is the left side, so offsets grow from 0 while
				// walking sizes backward: {10, 20} gives 20 and 0.
				for (int i = sizes.length - 1; -1 < i; i--) {
					int size = sizes[i];
					outPositions[i] = pos;
					pos += size;
				}
			}
			break;
		}

		default: {
			// Start: items are packed against the leading edge
			if (layoutDirection == ltr) {
				index = 0;
				pos = 0;
				for (int size: sizes) {
					outPositions[index] = pos;
					pos += size;
					index++;
				}
			} else {
				pos = 0;
				for (int size: sizes) pos += size;
				// Right-to-left start packs against the right edge: {10, 20} in 100 gives 90 and
				// 70.
				pos = totalSize - pos;
				
				for (int i = sizes.length - 1; -1 < i; i--) {
					final int size = sizes[i];
					outPositions[i] = pos;
					pos += size;
				}
			}
			break;
		}
		}
	}

	@Override
	public final String toString() {
		switch (this.mode) {
		case 0: {
			return "Arrangement#End";
		}
		default: {
			return "Arrangement#Start";
		}
		}
	}

}
