/*
 * Measures list items by index. createItem asks the item source for the key and content type,
 * measures the item's placeables, and wraps them with the list's alignment, paddings, visual
 * offset and animator into a ListMeasuredItem. Spacing follows every item except the last.
 * childConstraints is computed once per provider from the incoming constraints.
 */
package unnamed;

import java.util.List;

public final class ListMeasuredItemProvider extends MeasuredItemProviderBase {

	public final ItemMeasureScope keyProvider;
	public final int itemCount;
	public final int spacing;
	public final ItemAlignment alignment;
	public final int beforeContentPadding;
	public final int afterContentPadding;
	public final long visualOffset;
	public final ListStateHolder layoutInfo;
	public final ItemMeasureScope keys;
	public final long childConstraints;
	public final ItemSource itemsProvider;

	public ListMeasuredItemProvider(final long constraints, final ItemSource itemsProvider, final ItemMeasureScope keyProvider, final int itemCount, final int spacing, final ItemAlignment alignment, final int beforeContentPadding, final int afterContentPadding, final long visualOffset, final ListStateHolder layoutInfo) {
		super((byte) 2);
		this.keyProvider = keyProvider;
		this.itemCount = itemCount;
		this.spacing = spacing;
		this.alignment = alignment;
		this.beforeContentPadding = beforeContentPadding;
		this.afterContentPadding = afterContentPadding;
		this.visualOffset = visualOffset;
		this.layoutInfo = layoutInfo;
		this.itemsProvider = itemsProvider;
		// keys and keyProvider refer to the same object: keys feeds measurePlaceables, and
		// keyProvider supplies the layout direction.
		this.keys = keyProvider;
		// Built once here from the packed incoming constraints, with Integer.MAX_VALUE passed as
		// the second argument.
		this.childConstraints = ConstraintBuilder.build(ConstraintReader.toPacked(constraints), Integer.MAX_VALUE, 5);
	}

	@Override
	public final MeasuredItem measure(final int index, final int lane, final int span, final long constraints) {
		// lane and span are ignored; only index and constraints affect the item.
		return this.createItem(index, constraints);
	}

	public final ListMeasuredItem createItem(final int index, final long constraints) {
		final ItemSource itemsProvider = this.itemsProvider;
		final Object key = itemsProvider.getKey(index);
		final Object type = itemsProvider.content.getContentType(index);
		// Each call measures afresh with the constraints it is given, after the key and
		// content-type lookups.
		final List placeables = measurePlaceables(this.keys, index, constraints);
		final int spacing;
		// With itemCount 5, index 4 gets spacing 0 and indices 0 to 3 get the configured spacing,
		// so no gap trails the last item. When itemCount is 0, no index matches.
		if (index == this.itemCount - 1) spacing = 0; else spacing = this.spacing;
		return new ListMeasuredItem(index, placeables, this.alignment, this.keyProvider.layoutScope.getLayoutDirection(), this.beforeContentPadding, this.afterContentPadding, spacing, this.visualOffset, key, type, this.layoutInfo.animator, constraints);
	}

}
