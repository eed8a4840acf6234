/*
 * Answers every provide call from one SynchronizedLazy wrapping the given task, ignoring the host
 * argument.
 */
package unnamed;

public final class LazyValueProvider implements ValueProvider {
    public final SynchronizedLazy lazyValue;

    public LazyValueProvider(WidgetUpdater task) {
        lazyValue = new SynchronizedLazy(task);
    }

    @Override
    public final Object provide(Host host) {
        return lazyValue.getValue();
    }
}
