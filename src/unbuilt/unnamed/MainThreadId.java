/*
 * Caches the main looper thread's id at class load, or -1 if looking it up throws.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadId {

	static {
		long id;
		try {
			id = Looper.getMainLooper().getThread().getId();
		} catch (Exception ex) {
			id = -1L;
		}
		mainThreadId = id;
	}

	public static final long mainThreadId;

}
