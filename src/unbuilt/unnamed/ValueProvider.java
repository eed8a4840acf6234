/*
 * Declares a single method that returns a Kotlin Function value.
 */
package unnamed;

import kotlin.Function;

public interface ValueProvider {
    Function getValue();
}
