package unnamed;

public final class DelegatingResult extends lr1 {
    /**
     * Holds only the source it was built with; the class adds no behaviour.
     */
    public final lj2 source;

    public DelegatingResult(lj2 source) {
        this.source = source;
    }
}
