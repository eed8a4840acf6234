package unnamed;

public interface MeasureCallback {
    /**
     * Receives packed constraints, the parent and the density, and returns the resulting measured
     * layout.
     */
    public MeasuredLayout measure(long constraints, LayoutParent parent, DisplayDensity density);
}
