/*
 * Implements NavType operations for several argument kinds in one class, and every method switches
 * on the same type byte. a reads a value out of a Bundle, parseValue turns route text into a
 * value, put writes a value into a Bundle, and getName reports the kind. The boolean, float and
 * long reads probe two opposite defaults to tell a stored value from a missing one. The integer
 * and reference kinds share the same hex-aware parsing and are stored as Bundle ints.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavType;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * One class for several argument kinds. type 0 is boolean, 1 float, 2 integer, 3 long, 4
 * reference, and any other value string, matching getName().
 */
public final class PrimitiveNavType extends NavType {
    public final byte type;

    /**
     * flag goes to the NavType constructor, which takes whether the type allows null values.
     */
    public PrimitiveNavType(byte type, boolean flag) {
        super(flag);
        this.type = type;
    }

    @Override
    public final Object a(String key, Bundle bundle) {
        Object result = null;
        byte type = this.type;
        switch (type) {
            case 0:
                if (bundle.containsKey(key) && !i71.F(key, bundle)) {
                    boolean value = bundle.getBoolean(key, false);
                    // Both defaults are probed to tell a stored value from a missing one
                    if (!value && bundle.getBoolean(key, true)) {
                        r71.H(key);
                        throw null;
                    }
                    result = value;
                }
                return result;
            case 1:
                // Example: a missing key returns MIN_VALUE from the first probe and MAX_VALUE from
                // the second, so it reaches the failure branch. A stored Float.MIN_VALUE returns
                // MIN_VALUE both times and is accepted.
                float floatValue = bundle.getFloat(key, Float.MIN_VALUE);
                if (floatValue == Float.MIN_VALUE && bundle.getFloat(key, Float.MAX_VALUE) == Float.MAX_VALUE) {
                    r71.H(key);
                    throw null;
                }
                return floatValue;
            case 2:
                return i71.r(key, bundle);
            case 3:
                // The same two-probe check for long: only a key that yields both opposite defaults
                // counts as missing, so a stored Long.MIN_VALUE is still returned.
                long longValue = bundle.getLong(key, Long.MIN_VALUE);
                if (longValue == Long.MIN_VALUE && bundle.getLong(key, Long.MAX_VALUE) == Long.MAX_VALUE) {
                    r71.H(key);
                    throw null;
                }
                return longValue;
            case 4:
                return i71.r(key, bundle);
            default:
                // Other types return null when the key is absent or when the i71.F check holds.
                return bundle.containsKey(key) && !i71.F(key, bundle) ? i71.w(key, bundle) : result;
        }
    }

    @Override
    public final String getName() {
        byte type = this.type;
        switch (type) {
            case 0:
                return "boolean";
            case 1:
                return "float";
            case 2:
                return "integer";
            case 3:
                return "long";
            case 4:
                return "reference";
            default:
                return "string";
        }
    }

    @Override
    public final Object parseValue(String value) {
        byte type = this.type;
        switch (type) {
            case 0:
                // Matching is exact and case-sensitive, so "True" or " true" goes to the error
                // call and yields null.
                boolean parsed = true;
                if (!value.equals("true")) {
                    if (!value.equals("false")) {
                        up0.h("A boolean NavType only accepts \"true\" or \"false\" values.");
                        return null;
                    }
                    parsed = false;
                }
                return parsed;
            case 1:
                return Float.valueOf(Float.parseFloat(value));
            case 2: {
                // Example: "0x1F" parses "1F" in base 16 to 31. "0X1F" lacks the lowercase prefix
                // and reaches parseInt, which throws NumberFormatException. Values above the int
                // range, such as "0xFFFFFFFF", also throw.
                if (StringsKt.startsWith(value, "0x", false)) {
                    String hex = value.substring(2);
                    CharsKt.checkRadix(16);
                    return Integer.valueOf(Integer.parseInt(hex, 16));
                }
                return Integer.valueOf(Integer.parseInt(value));
            }
            case 3:
                // Example: "0x10L" loses its L to become "0x10", which parses as 16. The suffix
                // check is case-sensitive.
                if (StringsKt.endsWith(value, "L", false)) {
                    value = value.substring(0, value.length() - 1);
                }
                if (StringsKt.startsWith(value, "0x", false)) {
                    String hex = value.substring(2);
                    CharsKt.checkRadix(16);
                    return Long.valueOf(Long.parseLong(hex, 16));
                }
                return Long.valueOf(Long.parseLong(value));
            case 4: {
                // Reference values are parsed exactly like integers.
                if (StringsKt.startsWith(value, "0x", false)) {
                    String hex = value.substring(2);
                    CharsKt.checkRadix(16);
                    return Integer.valueOf(Integer.parseInt(hex, 16));
                }
                return Integer.valueOf(Integer.parseInt(value));
            }
            default:
                // The literal text "null" maps to a null string; any other text is returned
                // unchanged.
                if (value.equals("null")) {
                    return null;
                }
                return value;
        }
    }

    @Override
    public final void put(Bundle bundle, String key, Object value) {
        byte type = this.type;
        switch (type) {
            case 0:
                // Each branch casts and then unboxes, so for types 0 to 4 a null value, or a value
                // of another class, throws. The default branch accepts a null String.
                boolean booleanValue = ((Boolean) value).booleanValue();
                bundle.putBoolean(key, booleanValue);
                return;
            case 1:
                float floatValue = ((Number) value).floatValue();
                bundle.putFloat(key, floatValue);
                return;
            case 2:
                int intValue = ((Number) value).intValue();
                bundle.putInt(key, intValue);
                return;
            case 3:
                long longValue = ((Number) value).longValue();
                bundle.putLong(key, longValue);
                return;
            case 4:
                int intValue2 = ((Number) value).intValue();
                bundle.putInt(key, intValue2);
                return;
            default:
                String text = (String) value;
                bundle.putString(key, text);
                return;
        }
    }

    @Override
    public String serializeAsValue(Object obj) {
        byte type = this.type;
        switch (type) {
            case 5:
                String value = (String) obj;
                // Only the string kind overrides encoding. A null value is written as "null",
                // which parseValue reads back as null.
                return value != null ? Uri.encode(value, null) : "null";
            default:
                return super.serializeAsValue(obj);
        }
    }
}
