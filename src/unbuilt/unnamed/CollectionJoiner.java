package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoiner {
    /**
     * Mask bit 1 replaces str with ", " and bit 32 drops transform, whatever values were passed.
     * Example: ["a", 1, 'c'] with mask 1 gives "a, 1, c".
     */
    public static String joinToString(List list, String str, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            str = ", ";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int count = 0;
        for (Object obj : list) {
            count++;
            if (count > 1) {
                sb.append((CharSequence) str);
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(obj));
            } else if (obj == null || obj instanceof CharSequence) {
                // A null item is appended as the text "null".
                sb.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                sb.append(((Character) obj).charValue());
            } else {
                sb.append((CharSequence) obj.toString());
            }
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static final Void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static final void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }
}
