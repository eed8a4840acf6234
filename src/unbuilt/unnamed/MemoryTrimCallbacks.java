/*
 * Reacts to system memory callbacks on behalf of a ResourceCache and holds the cache's monitor for
 * the whole of each callback. When the weakly referenced holder in cache.b has been cleared, both
 * onConfigurationChanged and onTrimMemory call cache.d(). Otherwise the trim level decides how
 * much of the holder's segment to drop.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
	public final ResourceCache owner;

	public MemoryTrimCallbacks(ResourceCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		ResourceCache cache = owner;
		synchronized (cache) {
			{
				if (((WeakReference) cache.b).get() == null) {
					cache.d();
				}
			}
		}
	}

	@Override
	public final void onLowMemory() {
		// Low memory is forwarded as trim level 80, which takes the top branch (level of 40 or
		// more).
		onTrimMemory(80);
	}

	@Override
	public final void onTrimMemory(int level) {
		ResourceCache cache = owner;
		synchronized (cache) {
			{
				CacheHolder holder = (CacheHolder) ((WeakReference) cache.b).get();
				if (holder != null) {
					CacheConfig config = holder.a;
					// At 40 and above, d(-1L) is called on the sized cache and the LRU count and
					// map are cleared. Levels 20 to 39 pass config.a to the evictor, and levels
					// below 10 change nothing.
					if (level >= 40) {
						CacheSegment segment = holder.c();
						if (segment != null) {
							synchronized (segment.c) {
								{
									((SizedLruCache) segment.a.c).d(-1L);
									LruState lru = segment.b;
									lru.a = 0;
									((LinkedHashMap) lru.b).clear();
								}
							}
						}
					} else if (level >= 20) {
						((Evictor) cache.c).a(config.a);
					} else if (level >= 10) {
						// Levels 10 to 19 read the current size and call d with half of it, using
						// integer division; for example, 1001 gives 500.
						CacheSegment segment = holder.c();
						if (segment != null) {
							long size;
							synchronized (segment.c) {
								{
									size = ((SizedLruCache) segment.a.c).b();
								}
							}
							long half = size / 2L;
							synchronized (segment.c) {
								{
									((SizedLruCache) segment.a.c).d(half);
								}
							}
						}
					}
				} else {
					cache.d();
				}
			}
		}
	}
}
