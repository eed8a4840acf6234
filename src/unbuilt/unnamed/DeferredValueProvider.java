/*
 * Produces its value anew on each create() by resolving the wrapped DeferredSource with
 * DeferredValues.resolve; both branches of type run the same call, so type does not change the
 * result.
 */
package unnamed;

public final class DeferredValueProvider implements WidgetUpdater {
    public final byte type;
    public final DeferredSource source;

    public DeferredValueProvider(DeferredSource source, byte type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object create() {
        switch (type) {
            case 0:
                return DeferredValues.resolve(this.source);
            default:
                return DeferredValues.resolve(this.source);
        }
    }
}
