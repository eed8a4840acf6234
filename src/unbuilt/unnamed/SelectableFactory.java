package unnamed;

public final class SelectableFactory implements ScopeAction {
    public final byte useBackdrop;
    public final SelectionOwner selectionOwner;

    public SelectableFactory(SelectionOwner obj, byte id) {
        useBackdrop = id;
        selectionOwner = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // Id 0 passes byte 1 to SelectableItem and every other id passes 0. obj is only cast,
        // never read.
        switch (useBackdrop) {
            case 0 -> {
                SelectionInput sEditorRenderCallback = (SelectionInput) obj;

                return new SelectableItem(selectionOwner, (byte)1);
            }
            default -> {
                SelectionInput sEditorRenderCallback = (SelectionInput) obj;

                return new SelectableItem(selectionOwner, (byte)0);
            }
        }
    }
}
