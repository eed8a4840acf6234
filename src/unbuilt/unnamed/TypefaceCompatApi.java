/*
 * Builds a Typeface from one font family by reflectively calling Typeface's
 * createFromFamiliesWithDefault. The family is wrapped in a one-element array, "sans-serif" is the
 * fallback name and both integer arguments are -1. findCreateMethod resolves the method with the
 * matching parameter types, and createTypeface invokes it.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCompatApi extends TypefaceCompatBase {
    @Override
    public final Typeface createTypeface(Object family) {
        Object[] args = new Object[4];
        Integer defaultValue = -1;
        try {
            // The array's element type must be familyClass, so it matches the parameter type that
            // findCreateMethod resolved.
            Object families = args[0] = Array.newInstance(this.familyClass, 1);
            args[1] = "sans-serif";
            args[2] = defaultValue;
            args[3] = defaultValue;
            Array.set(families, 0, family);
            // A null receiver is used because the target is a static method.
            return (Typeface) this.createMethod.invoke(null, args);
        }
        catch(IllegalAccessException | InvocationTargetException e) {
            // Checked reflection failures are wrapped in an unchecked exception, because this
            // method declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class fontFamily) throws NoSuchMethodException {
        Class[] paramTypes = new Class[4];
        // Creating a one-element array and taking its class gives the array type of fontFamily.
        paramTypes[0] = Array.newInstance(fontFamily, 1).getClass();
        paramTypes[1] = String.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Integer.TYPE;
        // NoSuchMethodException propagates to the caller when the platform lacks this signature;
        // setAccessible lets a non-public method be invoked.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", paramTypes);
        method.setAccessible(true);
        return method;
    }
}
