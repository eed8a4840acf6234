/*
 * Adds an items list to the name that NamedBase keeps.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedItemList extends NamedBase {
    public final ArrayList items;
    public NamedItemList(String name, ArrayList items) {
        super(name);
        this.items = items;
    }
}
