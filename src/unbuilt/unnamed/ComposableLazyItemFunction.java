/*
 * Holds every argument of one SharedDefs.listContent call so the call can be replayed with a new
 * composer. apply passes the stored values through unchanged. The changed mask gets bit 0x1 added,
 * and both masks go through ResultUtils.updateFlags before the call.
 */
package unnamed;

import kotlin.Unit;

/**
 * Each field holds one listContent argument, in the order they are passed.
 */
public final class ComposableLazyItemFunction implements BinaryFunction {

	public final UiModifier modifier;
	public final SliderView itemProvider;
	public final ContentInsets contentPadding;
	public final ListState state;
	public final boolean enabled;
	public final OverscrollHandler overscroll;
	public final ContentLambda placement;
	public final ScrollHolder scrollState;
	public final LayoutSpec lazyLayout;
	public final ContentLambda footer;
	public final SpacingSpec arrangement;
	/**
	 * changed and defaults keep the masks of the original call. They are final, and apply derives
	 * fresh values from them on every replay.
	 */
	public final int changed;
	public final int defaults;

	public ComposableLazyItemFunction(final UiModifier modifier, final SliderView itemProvider, final ContentInsets contentPadding, final ListState state, final boolean enabled, final OverscrollHandler overscroll, final ContentLambda placement, final ScrollHolder scrollState, final LayoutSpec lazyLayout, final ContentLambda footer, final SpacingSpec arrangement, final int changed, final int defaults) {
		this.modifier = modifier;
		this.itemProvider = itemProvider;
		this.contentPadding = contentPadding;
		this.state = state;
		this.enabled = enabled;
		this.overscroll = overscroll;
		this.placement = placement;
		this.scrollState = scrollState;
		this.lazyLayout = lazyLayout;
		this.footer = footer;
		this.arrangement = arrangement;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object apply(final Object composer, final Object changedArg) {
		((Integer) changedArg).intValue();
		// Bit 0x1 is set before updateFlags sees the mask, so a stored 0x30 enters it as 0x31. The
		// defaults mask goes in as stored.
		final int changed = ResultUtils.updateFlags(this.changed | 0x1);
		final int defaults = ResultUtils.updateFlags(this.defaults);
		
		// composer is cast to ComposeContext, so any other type throws ClassCastException here.
		SharedDefs.listContent(
			this.modifier, 
			this.itemProvider, 
			this.contentPadding, 
			this.state, 
			this.enabled,
			this.overscroll,
			this.placement, 
			this.scrollState, 
			this.lazyLayout, 
			this.footer,
			this.arrangement, 
			(ComposeContext) composer, 
			changed, 
			defaults
		);
		
		return Unit.INSTANCE;
	}
	
}
