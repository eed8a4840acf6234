/*
 * Shared constants: a prefixed log tag and a default one-hour timeout in milliseconds.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkConstants {
    /**
     * The tag is computed once, when the class loads.
     */
    public static final String TAG = Logger.tagWithPrefix("UnfinishedWorkListener");
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final int DEFAULT_TIMEOUT_MS = 60 * 60 * 1000;
}
