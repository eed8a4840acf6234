/*
 * Holds a composable body with its captured layout, modifier, colors, offsets, shape and content,
 * and draws a gradient background for a PhotoState. invoke follows the composer's change-flag
 * bits: it records whether the state changed, and skips the group when nothing relevant changed.
 * Otherwise it remembers a StateGetter over the shape and passes everything to
 * GradientBackground.render.
 */
package unnamed;

import kotlin.Unit;

public final class GradientBackgroundContent implements ProviderSource {
    public final LayoutSpec layoutSpec;
    public final UiModifier modifier;
    public final MeasureCallback colors;
    public final long startOffset;
    public final long endOffset;
    public final ViewState shape;
    public final ComposableContent content;

    public GradientBackgroundContent(LayoutSpec layoutSpec, UiModifier modifier, MeasureCallback colors, long startOffset, long endOffset, ViewState shape, ComposableContent content) {
        this.layoutSpec = layoutSpec;
        this.modifier = modifier;
        this.colors = colors;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.shape = shape;
        this.content = content;
    }

    @Override // unnamed.ProviderSource
    public final Object invoke(Object stateArg, Object composerArg, Object changedArg) {
        PhotoState photoState = (PhotoState) stateArg;
        ComposerScope composer = (ComposerScope) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bits under mask 6 hold the state's change status; when the caller left them 0, 4 marks
        // changed and 2 marks unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(photoState) ? 4 : 2;
        }
        // (changed & 19) != 18 is false only for unchanged state (2) with bit 16 set and bit 1
        // clear: changed 18 may skip, while 20 gives 16 and runs.
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            ViewState shape = this.shape;
            boolean shapeChanged = composer.changed(shape);
            Object remembered = composer.rememberedValue();
            // Recreate the getter only when the shape changed or nothing was remembered yet
            if (shapeChanged || remembered == ComposerConstants.EMPTY) {
                remembered = new StateGetter(shape, (byte) 1);
                composer.updateRememberedValue(remembered);
            }
            StateGetter getter = (StateGetter) remembered;
            // Only the bits under mask 14 reach render, which carry the state argument's flags.
            GradientBackground.render(photoState, layoutSpec, modifier, colors, startOffset, endOffset, getter, content, composer, changed & 14);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
