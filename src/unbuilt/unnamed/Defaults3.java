/*
 * Exposes one shared DefaultsHolder, created when the class initializes.
 */
package unnamed;

public abstract class Defaults3 {
    public static final DefaultsHolder EMPTY;

    static {
        EMPTY = new DefaultsHolder();
    }
}
