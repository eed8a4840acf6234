/*
 * Wraps a TypeInfo and forwards its arguments, classifier, nullability and hash code to it. equals
 * returns true only for another KTypeWrapper whose delegate is equal to this one's and whose
 * classifier maps to the same Java class as this one's.
 */
package unnamed;

import java.util.List;

/**
 * Wraps another {@link TypeInfo} and hands every call on to it unchanged.
 */
public final class KTypeWrapper implements TypeInfo {

    public KTypeWrapper(TypeInfo delegate) {
        this.delegate = delegate;
    }

    public final TypeInfo delegate;

    @Override
    public final List getArguments() {
        return delegate.getArguments();
    }

    @Override
    public final TypeClassifier getClassifier() {
        return delegate.getClassifier();
    }

    @Override
    public final boolean isMarkedNullable() {
        return delegate.isMarkedNullable();
    }

    @Override
    public final int hashCode() {
        // Equal wrappers have equal delegates, so this keeps hashCode consistent with equals.
        return delegate.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) return false;

        // Compares the classifiers' classes only when the wrapped types are equal.
        KTypeWrapper otherWrapper = other instanceof KTypeWrapper ? (KTypeWrapper) other : null;
        // An object that is not a KTypeWrapper yields null here, so it fails the delegate check
        // below.
        TypeInfo otherOrigin = otherWrapper != null ? otherWrapper.delegate : null;

        TypeInfo delegate = this.delegate;
        if (!Objects2.areEqual(delegate, otherOrigin)) {
            return false;
        }

        TypeClassifier classifier = delegate.getClassifier();
        if (!(classifier instanceof TypeClassifier)) {
            return false;
        }

        // Past the delegate check, other is a KTypeWrapper, which is itself a TypeInfo, so this
        // reads its forwarded classifier.
        TypeInfo otherType = other instanceof TypeInfo ? (TypeInfo) other : null;
        TypeClassifier otherClassifier = otherType != null ? otherType.getClassifier() : null;

        if (otherClassifier != null && otherClassifier instanceof TypeClassifier) {
            // Compares the Java classes that javaClassOf returns for both classifiers, not the
            // classifier objects.
            return StaticHelpers.javaClassOf(classifier).equals(StaticHelpers.javaClassOf(otherClassifier));
        }

        return false;
    }

    @Override
    public final String toString() {
        // Shows the delegate's own string after a fixed prefix.
        return "KTypeWrapper: " + delegate;
    }
}
