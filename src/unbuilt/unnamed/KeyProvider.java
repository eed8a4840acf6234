/*
 * Declares one accessor, getKeyState, which returns the implementer's ze2 value.
 */
package unnamed;

public interface KeyProvider {
	ze2 getKeyState();
}
