/*
 * Keeps the PointerInputChange it was built with in a final field and adds nothing else to its
 * superclass.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DelegatingResult extends lr1 {
    public final PointerInputChange source;

    public DelegatingResult(PointerInputChange source) {
        this.source = source;
    }
}
