package unnamed;

public interface Defaults2 {
    /**
     * As an interface constant, every implementer shares this one SharedInstances.DEFAULT
     * reference.
     */
    public static final SharedInstances DEFAULT_VALUE = SharedInstances.DEFAULT;
}
