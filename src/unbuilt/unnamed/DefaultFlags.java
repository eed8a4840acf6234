/*
 * Exposes a zero default flag value; the static initializer also constructs a FlagSet(0).
 */
package unnamed;

public abstract class DefaultFlags {

	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
		new FlagSet(0);
	}
}
