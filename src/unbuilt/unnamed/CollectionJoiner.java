/*
 * Static helpers: one joins list items into a single string, and two throw NoSuchElementException
 * or UnsupportedOperationException with the given message.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoiner {
    /**
     * Mask bit 1 replaces separator with ", " and bit 32 drops transform, whatever values were
     * passed. Example: ["a", 1, 'c'] with mask 1 gives "a, 1, c".
     */
    public static String joinToString(List list, String separator, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }

        // The separator goes before every item but the first. Without transform, null appends
        // "null", CharSequence and Character are appended as they are, and other objects use
        // toString. Example: ["a", null] with "-" and mask 0 gives "a-null". An empty list gives
        // an empty string.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int count = 0;
        for (Object item : list) {
            count++;
            if (count > 1) {
                sb.append(separator);
            }
            if (transform != null) {
                // The transform result is cast to CharSequence, so it must return text or null.
                sb.append((CharSequence) transform.invoke(item));
            } else if (item == null || item instanceof CharSequence) {
                sb.append((CharSequence) item);
            } else if (item instanceof Character) {
                sb.append(((Character) item).charValue());
            } else {
                sb.append(item.toString());
            }
        }
        sb.append("");
        return sb.toString();
    }

    /**
     * Never returns normally; the Void return type lets a call stand where a value is expected.
     */
    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
