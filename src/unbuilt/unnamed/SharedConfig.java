/*
 * Holds one static bl0 instance, built once during class initialization from a new wc1.
 */
package unnamed;

public abstract class SharedConfig {
    public static final bl0 instance;

    static {
        wc1 config = new wc1((byte) 12);
        instance = new bl0(config, (byte) 1);
    }
}
