/*
 * Wraps a Java Class and answers name, instance and equality questions in Kotlin terms. Simple and
 * qualified names prefer KotlinNames' mapping of the class name and fall back to the Java names,
 * and arrays are named after a primitive component type or else given a generic array name.
 * isInstance consults the static idsByType table first, so function interfaces are checked by
 * arity rather than by class. equals and hashCode both work on the boxed class, which keeps them
 * consistent.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference implements JavaClassHolder {

    /**
     * Built once in the static block below and only read afterwards; e.g. ContentBuilder maps to
     * 12 and Arity22Function to 22.
     */
    public static final Map idsByType;
    public final Class<?> jClass;

    static {
        // Each function interface maps to its position in this list, which is its arity
        Iterable iterable = ListUtil.listOf(new Class[]{WidgetUpdater.class, Arity1Function.class,
                BinaryFunction.class, ProviderSource.class, Arity4Function.class, Arity5Function.class,
                Arity6Function.class, Arity7Function.class, Arity8Function.class, Arity9Function.class,
                Arity10Function.class, Arity11Function.class, ContentBuilder.class, Arity13Function.class,
                Arity14Function.class, Arity15Function.class, Arity16Function.class, Arity17Function.class,
                Arity18Function.class, Arity19Function.class, Arity20Function.class, Arity21Function.class,
                Arity22Function.class});
        ArrayList list = new ArrayList<>(IterableUtil.sizeOrDefault(iterable, 10));
        int index = 0;
        for (Object item : iterable) {
            int next = index + 1;
            // The index can only go negative after integer overflow, and this guard turns that
            // into an exception instead of a wrong entry.
            if (index < 0) {
                ListUtil.throwIndexOverflow();
                throw null;
            }
            list.add(new ValuePair(item, index));
            index = next;
        }
        idsByType = MapUtil.toMap(list);
    }

    public ClassReference(Class<?> cls) {
        this.jClass = cls;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    public final String getSimpleName() {
        Class<?> cls = this.jClass;
        // Anonymous classes get no simple name, so null is returned.
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                // The text after the enclosing method name and '$' is kept, or the whole simple
                // name when that prefix is absent.
                return StringUtil.substringAfter(simpleName, enclosingMethod.getName() + '$', simpleName);
            }
            Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtil.substringAfter(simpleName, enclosingConstructor.getName() + '$', simpleName);
            }
            // With no enclosing method or constructor, the part after a '$' is used if one is
            // found.
            int dollar = StringUtil.indexOf(simpleName, '$', 0, 6);
            if (dollar == -1) {
                return simpleName;
            }
            return simpleName.substring(dollar + 1, simpleName.length());
        } else if (!cls.isArray()) {
            String name = KotlinNames.simpleNameOf(cls.getName());
            return name == null ? cls.getSimpleName() : name;
        } else {
            Class<?> componentType = cls.getComponentType();
            String arrayName = null;
            // Only a primitive component type gets a specific name, the mapped component name
            // followed by "Array"; object arrays fall through to the generic name.
            if (componentType.isPrimitive()) {
                String name = KotlinNames.simpleNameOf(componentType.getName());
                if (name != null) {
                    arrayName = name.concat("Array");
                }
            }
            if (arrayName == null) {
                return "Array";
            }
            return arrayName;
        }
    }

    public final String getQualifiedName() {
        Class<?> cls = this.jClass;
        // Anonymous and local classes have no qualified name.
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (!cls.isArray()) {
            String name = KotlinNames.qualifiedNameOf(cls.getName());
            if (name == null) {
                return cls.getCanonicalName();
            }
            return name;
        }
        Class<?> componentType = cls.getComponentType();
        String arrayName = null;
        if (componentType.isPrimitive()) {
            String name = KotlinNames.qualifiedNameOf(componentType.getName());
            if (name != null) {
                arrayName = name.concat("Array");
            }
        }
        if (arrayName == null) {
            return "kotlin.Array";
        }
        return arrayName;
    }

    public final boolean isInstance(Object value) {
        Integer arity = (Integer) idsByType.get(this.jClass);
        // For a function interface, any value with the matching arity counts as an instance.
        if (arity != null) {
            return CloseHelper.hasArity(arity.intValue(), value);
        }
        Class<?> cls = this.jClass;
        // A primitive class is swapped for its boxed class because Class.isInstance on int.class
        // is false for every value, including an Integer.
        if (cls.isPrimitive()) {
            cls = ClassMapping.boxedJavaClass(ClassRefs.kotlinClassOf(cls));
        }
        return cls.isInstance(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Comparing boxed classes makes the references for int and Integer equal.
        return (other instanceof ClassReference)
                && ClassMapping.boxedJavaClass(this).equals(ClassMapping.boxedJavaClass((ClassReference) other));
    }

    @Override
    public final int hashCode() {
        return ClassMapping.boxedJavaClass(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
