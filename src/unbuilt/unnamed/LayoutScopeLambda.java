/*
 * Places a captured PlacedElement into the PlacementArea passed to apply, always at origin 0,0,
 * choosing relative, absolute, direct or manually mirrored placement by kind, and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class LayoutScopeLambda implements ScopeAction {
    public final byte kind;
    public final PlacedElement block;

    public LayoutScopeLambda(PlacedElement block, byte kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object apply(Object scope) {
        byte kind = this.kind;
        PlacedElement block = this.block;

        // Scope must be a PlacementArea, or the cast throws ClassCastException.
        PlacementArea layout = (PlacementArea) scope;
        switch (kind) {
            case 0:
            case 2:
            case 5:
            case 8:
            case 10:
            default:
                PlacementArea.placeRelative(layout, block, 0, 0);
                break;

            case 1:
            case 3:
            case 4:
            case 7:
            case 11:
            case 12:
            case 13:
                PlacementArea.placeAbsolute(layout, block, 0, 0);
                break;

            case 9:
                PlacementArea.placeDirect(layout, block, 0, 0);
                break;

            case 6:
                // Mirrors the x position for right-to-left layouts.
                if (layout.direction() != WritingDirection.Ltr && layout.parentWidth() != 0) {
                    // Example: parent width 400 and block width 100 give x = 300, shifted into the
                    // upper 32 bits of the packed offset with y 0 below.
                    long position = (long) (layout.parentWidth() - block.width) << 32;
                    layout.attach(block);
                    block.placeAt(Offsets.add(position, block.baseOffset), 0.0f, null);
                } else {
                    // For left-to-right layouts, or a parent width of zero, the block goes at x 0
                    // plus its base offset.
                    layout.attach(block);
                    block.placeAt(Offsets.add(0L, block.baseOffset), 0.0f, null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
