/*
 * Kotlin function type that maps two objects to one through apply.
 */
package unnamed;

import kotlin.Function;

public interface BinaryFunction extends Function {

    public abstract Object apply(Object p1, Object p2);
}
