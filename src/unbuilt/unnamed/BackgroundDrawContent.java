/*
 * Holds the nine arguments of one BackgroundDrawing.draw call so the call can be replayed later
 * through whichever composer apply receives. Each replay reuses the same captured values, and only
 * the composer and the adjusted changed flags differ.
 */
package unnamed;

import kotlin.Unit;

/**
 * Restart lambda that calls BackgroundDrawing.draw again with the captured arguments and ignores
 * its second argument.
 */
public final class BackgroundDrawContent implements BinaryFunction {
    public final float alpha;
    public final BrushSpec brush;
    /**
     * Changed flags from the original call. apply ORs in bit 1 only on the copy it passes on, so
     * this stored value is never altered.
     */
    public final int changed;
    public final boolean clip;
    public final Listener density;
    public final LayoutInfo layout;
    public final WidgetUpdater painter;
    public final ScopeAction shape;
    public final UiModifier modifier;

    public BackgroundDrawContent(float alpha, ScopeAction shape, UiModifier modifier, boolean clip, BrushSpec brush, WidgetUpdater painter, LayoutInfo layout, Listener density, int changed) {
        this.alpha = alpha;
        this.shape = shape;
        this.modifier = modifier;
        this.clip = clip;
        this.brush = brush;
        this.painter = painter;
        this.layout = layout;
        this.density = density;
        this.changed = changed;
    }

    @Override
    public final Object apply(Object composerArg, Object changedArg) {
        // The first argument must be a ComposerScope, or this cast throws ClassCastException.
        ComposerScope composer = (ComposerScope) composerArg;
        // Setting bit 1 before updateChangedFlags turns a changed value of 6 into 7.
        BackgroundDrawing.draw(this.alpha, this.shape, this.modifier, this.clip, this.brush, this.painter, this.layout, this.density, composer, ResultUtils.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
