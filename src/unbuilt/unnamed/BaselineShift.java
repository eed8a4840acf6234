/*
 * Immutable wrapper around a single float multiplier, with equality, hashing and text form all
 * based on that value.
 */
package unnamed;

public final class BaselineShift {
    public final float multiplier;

    @Override
    public final String toString() {
        return "BaselineShift(multiplier=" + this.multiplier + ")";
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.multiplier);
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        return (other instanceof BaselineShift) ? Float.compare(this.multiplier, ((BaselineShift)other).multiplier) == 0 : false;
    }

    public BaselineShift(float multiplier) {
        super();
        this.multiplier = multiplier;
    }
}
