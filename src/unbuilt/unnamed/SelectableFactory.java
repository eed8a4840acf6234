package unnamed;

public final class SelectableFactory implements ScopeAction {
    public final byte kind;
    public final SelectionOwner selectionOwner;

    public SelectableFactory(SelectionOwner owner, byte kind) {
        this.kind = kind;
        selectionOwner = owner;
    }

    @Override
    public final Object apply(Object input) {
        // Id 0 passes byte 1 to SelectableItem and every other id passes 0. input is only cast,
        // never read.
        switch (kind) {
            case 0 -> {
                SelectionInput effectScope = (SelectionInput) input;

                return new SelectableItem(selectionOwner, (byte)1);
            }
            default -> {
                SelectionInput effectScope = (SelectionInput) input;

                return new SelectableItem(selectionOwner, (byte)0);
            }
        }
    }
}
