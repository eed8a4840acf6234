/*
 * Corner size equal to another size plus a fixed offset, never below zero. Nested offsets are
 * flattened at construction, so equality and hashing compare the innermost base and the summed
 * offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerMeasure {
    public final CornerMeasure base;
    public final float offset;

    public OffsetCornerSize(float offset, CornerMeasure cornerSize) {
        // Nested offsets are folded into a single offset on the innermost size
        CornerMeasure size;
        float offsetSum;
        // For example, an offset of 2 wrapped around an offset of 3 on base B yields base B with
        // offset 5.
        while (cornerSize instanceof OffsetCornerSize) {
            size = ((OffsetCornerSize) cornerSize).base;
            offsetSum = ((OffsetCornerSize) cornerSize).offset;
            cornerSize = size;
            offset += offsetSum;
        }

        this.base = cornerSize;
        this.offset = offset;
    }

    @Override
    public final float sizeFor(RectF bounds) {
        // With a base size of 4 and an offset of -6 the sum is -2, which is clamped to 0.
        return Math.max(0.0F, this.base.sizeFor(bounds) + this.offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) other;
        return this.base.equals(that.base) && this.offset == that.offset;
    }

    @Override
    public final int hashCode() {
        CornerMeasure size = this.base;
        float offset = this.offset;
        Object[] args = new Object[2];
        Float boxedOffset = offset;
        args[0] = size;
        args[1] = boxedOffset;
        // Hashes the same two values that equals compares, which keeps the two consistent.
        return Arrays.hashCode(args);
    }
}
