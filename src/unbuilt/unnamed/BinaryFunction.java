package unnamed;

public interface BinaryFunction extends t01 {

    /**
     * Two untyped arguments and an untyped result.
     */
    public abstract Object apply(Object p1, Object p2);
}
