/*
 * A ContentScale that reports a scale of 1.0 on both axes whatever the source and destination
 * sizes are. Equality, hash and text all follow that fixed value.
 */
package unnamed;

import androidx.compose.ui.layout.ContentScale;

public final class FixedScale implements ContentScale {
    @Override
    public final long computeScaleFactor(long srcSize, long dstSize) {
        int i = iy2.a;
        // Packs the same scale for both axes into one long
        return (Integer.toUnsignedLong(Float.floatToRawIntBits(1.0f)) & 4294967295L) | ((long) Float.floatToRawIntBits(1.0f) << 32);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Float.compare(1.0f, 1.0f) is 0, so any FixedScale equals any other.
            if (!(obj instanceof FixedScale) || Float.compare(1.0f, 1.0f) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0f);
    }

    @Override
    public final String toString() {
        return "FixedScale(value=1.0)";
    }
}
