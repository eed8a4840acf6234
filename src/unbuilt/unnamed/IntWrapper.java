/*
 * Concrete IntHolder that only passes its value to the superclass.
 */
package unnamed;

public final class IntWrapper extends IntHolder {
    public IntWrapper(int value) {
        super(value);
    }
}
