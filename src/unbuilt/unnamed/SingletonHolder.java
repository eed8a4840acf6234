/*
 * Provides one shared instance of this a61 subclass, created when the class initializes.
 */
package unnamed;

public final class SingletonHolder extends a61 {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
