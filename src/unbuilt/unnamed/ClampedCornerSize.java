/*
 * Holds a fixed corner radius and clamps it, for a given rectangle, to the range from zero to half
 * of the rectangle's shorter side.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ClampedCornerSize implements CornerSizing
{
    public final float radius;
    
    public ClampedCornerSize(final float radius) {
        this.radius = radius;
    }
    
    @Override
    public final float getCornerSize(final RectF anchor) {
        // For a 100 by 40 rect the limit is 20, so radius 30 returns 20, radius 10 returns 10, and
        // radius -5 returns 0.
        final float min = Math.min(anchor.width() / 2.0f, anchor.height() / 2.0f);
        if (this.radius < 0.0f) {
            return 0.0f;
        }
        if (this.radius > min) {
            return min;
        }
        return this.radius;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClampedCornerSize)) {
            return false;
        }
        final ClampedCornerSize clampedCornerSize = (ClampedCornerSize)o;
        return this.radius == clampedCornerSize.radius;
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.radius });
    }
}
