/*
 * Turns a chosen index into a list selection and closes a picker flag. Kind 10 reads the list in
 * the State at call time, passes the item at that index to ListHolder.select, then sets the
 * MutableState to false. Any other kind throws IllegalArgumentException naming the kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollStateHandler implements Function1<Object, Object> {
    // Selects which of the grouped behaviours apply() runs.
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments must match the casts of the chosen kind.
     */
    public ScrollStateHandler(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object input) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 10:
                ListHolder listHolder = (ListHolder) first;
                State items = (State) second;
                MutableState expanded = (MutableState) third;
                // input must be an Integer, and the list is read when the call is made, so an
                // index outside the current list makes List.get throw IndexOutOfBoundsException.
                int index = (Integer) input;
                Object selected = ((List) items.getValue()).get(index);
                listHolder.select(selected);
                // expanded is set to false only after select returns, so a select that throws
                // leaves it unchanged.
                expanded.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
