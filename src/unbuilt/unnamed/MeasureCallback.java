package unnamed;

public interface MeasureCallback {
    /**
     * Receives the packed size, layout direction and density, and returns the resulting measured
     * layout.
     */
    public MeasuredLayout measure(long size, LayoutParent layoutDirection, DisplayDensity density);
}
