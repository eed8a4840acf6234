package unnamed;

import java.io.Serializable;

/**
 * 처음 요청될 때 한 번만 값을 계산하며, 잠금으로 동시 초기화를 막습니다.
 */
public final class SynchronizedLazy implements LazyValue, Serializable {

    public SynchronizedLazy(WidgetUpdater initializer) {
        this.initializer = initializer;
        value = WallpaperPlatformAdapter.UNINITIALIZED;
        lock = this;
    }
    public WidgetUpdater initializer;
    public volatile Object value;
    public final Object lock;

    @Override
    public final Object getValue() {
        Object v1;
        // Fast path: once value is set, the volatile read avoids taking the lock.
        Object v = value;
        v1 = WallpaperPlatformAdapter.UNINITIALIZED;
        if (v != v1) {
            return v;
        }
        synchronized (lock) {
            // Checks again under the lock, because another thread may have finished initializing
            // first.
            Object v2 = value;
            v1 = WallpaperPlatformAdapter.UNINITIALIZED;

            if (v2 != v1) {
                return v2;
            }
            WidgetUpdater v3 = initializer;
            v3.getClass();
            v2 = v3.create();
            value = v2;
            // The initializer is dropped only after a successful create. If create throws, value
            // stays UNINITIALIZED and the next call tries again.
            initializer = (WidgetUpdater) null;
            return v2;
        }
    }

    @Override
    public final String toString() {
        // Never forces initialization.
        if (value != WallpaperPlatformAdapter.UNINITIALIZED) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
