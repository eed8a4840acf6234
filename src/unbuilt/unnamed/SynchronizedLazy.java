/*
 * Lazy value with a double check: an unlocked volatile read serves the value once it is set, and
 * the first computation runs under the lock.
 */
package unnamed;

import java.io.Serializable;

/**
 * Computes the value once, on the first request; a lock keeps two threads from initialising it at once.
 */
public final class SynchronizedLazy implements LazyValue, Serializable {

    public SynchronizedLazy(WidgetUpdater initializer) {
        this.initializer = initializer;
        value = WallpaperPlatformAdapter.UNINITIALIZED;
        // The lock is the instance itself, so outside code that synchronises on this object
        // contends with initialisation.
        lock = this;
    }
    public WidgetUpdater initializer;
    /**
     * Volatile so that the unlocked read sees a fully published value.
     */
    public volatile Object value;
    public final Object lock;

    @Override
    public final Object getValue() {
        Object uninitialized;
        Object current = value;
        uninitialized = WallpaperPlatformAdapter.UNINITIALIZED;
        if (current != uninitialized) {
            return current;
        }
        synchronized (lock) {
            Object stored = value;
            uninitialized = WallpaperPlatformAdapter.UNINITIALIZED;

            // Another thread may have finished initialising while this one waited for the lock.
            if (stored != uninitialized) {
                return stored;
            }
            WidgetUpdater factory = initializer;
            // If create throws, value stays UNINITIALIZED and the initializer is kept, so the next
            // call tries again.
            stored = factory.create();
            value = stored;
            // Released after success so that the factory can be collected and never runs twice.
            initializer = null;
            return stored;
        }
    }

    @Override
    public final String toString() {
        // Checks the field directly, so toString never triggers initialisation.
        if (value != WallpaperPlatformAdapter.UNINITIALIZED) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
