package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * One class for several argument kinds. type 0 is boolean, 1 float, 2 integer, 3 long, 4
 * reference, and any other value string, matching b().
 */
public final class PrimitiveNavType extends q22 {
    public final byte type;

    public PrimitiveNavType(byte type, boolean flag) {
        super(flag);
        this.type = type;
    }

    @Override
    public final Object a(String str, Bundle bundle) {
        Object result = null;
        byte b = this.type;
        switch (b) {
            case 0:
                // Gives null when the key is absent or i71.F holds for it.
                if (bundle.containsKey(str) && !i71.F(str, bundle)) {
                    boolean value = bundle.getBoolean(str, false);
                    // Both defaults are probed to tell a stored value from a missing one
                    if (!value && bundle.getBoolean(str, true)) {
                        r71.H(str);
                        throw null;
                    }
                    result = value;
                }
                return result;
            case 1:
                float floatValue = bundle.getFloat(str, Float.MIN_VALUE);
                // A stored Float.MIN_VALUE is still returned. The key counts as absent only when
                // both probes return their own default, and then r71.H is called.
                if (floatValue == Float.MIN_VALUE && bundle.getFloat(str, Float.MAX_VALUE) == Float.MAX_VALUE) {
                    r71.H(str);
                    throw null;
                }
                return floatValue;
            case 2:
                // Integer and reference values are read the same way.
                return i71.r(str, bundle);
            case 3:
                long longValue = bundle.getLong(str, Long.MIN_VALUE);
                // Same double probe as for float, using the long extremes.
                if (longValue == Long.MIN_VALUE && bundle.getLong(str, Long.MAX_VALUE) == Long.MAX_VALUE) {
                    r71.H(str);
                    throw null;
                }
                return longValue;
            case 4:
                return i71.r(str, bundle);
            default:
                return bundle.containsKey(str) && !i71.F(str, bundle) ? i71.w(str, bundle) : result;
        }
    }

    @Override
    public final String b() {
        byte b = this.type;
        switch (b) {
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
    public final Object d(String str) {
        byte b = this.type;
        switch (b) {
            case 0:
                boolean parsed = true;
                if (!str.equals("true")) {
                    if (!str.equals("false")) {
                        up0.h("A boolean NavType only accepts \"true\" or \"false\" values.");
                        return null;
                    }
                    parsed = false;
                }
                return parsed;
            case 1:
                return Float.valueOf(Float.parseFloat(str));
            case 2: {
                // A "0x" prefix switches to base 16: "0x1F" gives 31.
                if (sb3.a0(str, "0x", false)) {
                    String hex = str.substring(2);
                    s04.f(16);
                    return Integer.valueOf(Integer.parseInt(hex, 16));
                }
                return Integer.valueOf(Integer.parseInt(str));
            }
            case 3:
                // A trailing "L" is stripped before any hex check, so "0x10L" gives 16.
                if (sb3.V(str, "L", false)) {
                    str = str.substring(0, str.length() - 1);
                }
                if (sb3.a0(str, "0x", false)) {
                    String substring = str.substring(2);
                    s04.f(16);
                    return Long.valueOf(Long.parseLong(substring, 16));
                }
                return Long.valueOf(Long.parseLong(str));
            case 4: {
                if (sb3.a0(str, "0x", false)) {
                    String hex = str.substring(2);
                    s04.f(16);
                    return Integer.valueOf(Integer.parseInt(hex, 16));
                }
                return Integer.valueOf(Integer.parseInt(str));
            }
            default:
                // The literal text "null" becomes null; any other text is returned unchanged.
                if (str.equals("null")) {
                    return null;
                }
                return str;
        }
    }

    @Override
    public final void e(Bundle bundle, String str, Object obj) {
        byte b = this.type;
        switch (b) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                bundle.putBoolean(str, booleanValue);
                return;
            case 1:
                float floatValue = ((Number) obj).floatValue();
                bundle.putFloat(str, floatValue);
                return;
            case 2:
                // Any Number is accepted and narrowed to int.
                int intValue = ((Number) obj).intValue();
                bundle.putInt(str, intValue);
                return;
            case 3:
                long longValue = ((Number) obj).longValue();
                bundle.putLong(str, longValue);
                return;
            case 4:
                int intValue2 = ((Number) obj).intValue();
                bundle.putInt(str, intValue2);
                return;
            default:
                String str2 = (String) obj;
                bundle.putString(str, str2);
                return;
        }
    }

    @Override
    public String f(Object obj) {
        byte b = this.type;
        switch (b) {
            case 5:
                String value = (String) obj;
                // Only the string kind overrides encoding. A null value is written as "null",
                // which d reads back as null.
                return value != null ? Uri.encode(value, null) : "null";
            default:
                return super.f(obj);
        }
    }
}
