/*
 * Wraps a WrappedSource, passing 16 to the superclass when flagged, otherwise 0.
 */
package unnamed;

public final class FlaggedWrapper extends SourceWrapper {
    public final WrappedSource source;

    public FlaggedWrapper(WrappedSource source, boolean flagged) {
        super(source, 0, flagged ? 16 : 0);
        this.source = source;
    }
}
