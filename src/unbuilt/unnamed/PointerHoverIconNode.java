/*
 * A modifier node that sets the pointer icon while a pointer hovers over it and undoes this
 * afterward. On a Main-pass event of type 4, it sets iconPending and, if the descendant visit
 * leaves hasOverrideIcon true, resolves an icon from its ancestors. An event of type 5, a reset or
 * a detach calls restoreIcon. iconPending makes sure only a node that set an icon restores it.
 */
package unnamed;

import java.util.List;

public final class PointerHoverIconNode extends ModifierNode implements KeyedNode, PointerInputHandler, LocalConsumerNode {

	public PointerHoverIconNode() {}

	public HoverIcon overrideIcon;
	public boolean iconPending;

	@Override
	public final void onReset() {
		this.restoreIcon();
	}

	@Override
	public final void onPointerEvent(final PointerEventData event, final Phase pass, final long bounds) {
		if (pass == Phase.Main) {
			final List changes = event.changes;
			for (int index = 0, size = changes.size(); index < size; index++) {
				final int changeType = ((PointerChange) changes.get(index)).type;
				// Changes of type 3 or 4 are skipped. The first other change triggers handling and
				// the loop then breaks, so the event type is acted on at most once per event.
				if (changeType == 3 || changeType == 4) continue;
				
				final int type = event.type;
				if (type == 4) {
					this.iconPending = true;
					this.updateIcon();
				} else if (type == 5) {
					this.restoreIcon();
				}
				break;
			}
		}
	}

	public final void updateIconFromAncestors() {
		final ObjectHolder parent = new ObjectHolder();
		NodeTraversal.visitAncestors(this, new AncestorIconVisitor(parent));
		
		final PointerHoverIconNode override = (PointerHoverIconNode) parent.value;
		HoverIcon icon;
		// An ancestor found by the visitor wins only if its overrideIcon is non-null. Otherwise
		// this node's own icon is used, and it may be null.
		if (override == null || (icon = override.overrideIcon) == null) icon = this.overrideIcon;
		
		this.setPointerIcon(icon);
	}

	public final void setPointerIcon(final PointerIconType pointerIcon) {
		final IconService pointerIconService = (IconService) NodeLocals.currentValue(this, Locals.pointerIconService);
		if (pointerIconService != null) {
			final OwnerIconService owner = (OwnerIconService) pointerIconService;
			// A null icon maps to DefaultIcons.DEFAULT. Without an icon service nothing is set.
			PointerIconApi.INSTANCE.setIcon(owner.target, pointerIcon == null ? DefaultIcons.DEFAULT : pointerIcon);
		}
	}

	public final void updateIcon() {
		final BooleanHolder hasOverrideIcon = new BooleanHolder();
		hasOverrideIcon.value = true;
		
		NodeTraversal.visitDescendants(this, new DescendantIconVisitor(hasOverrideIcon));
		if (hasOverrideIcon.value) this.updateIconFromAncestors();
	}

	public final void restoreIcon() {
		if (this.iconPending) {
			// Cleared first so that a second restore, such as an exit followed by a detach, does
			// nothing.
			this.iconPending = false;
			if (isAttached) {
				final ObjectHolder ancestor = new ObjectHolder();
				NodeTraversal.visitAncestors(this, new HolderVisitor(ancestor, (byte) 2));
				
				final PointerHoverIconNode override = (PointerHoverIconNode) ancestor.value;
				// If an ancestor node exists, it resolves and applies the icon again; with none,
				// the default icon is set.
				if (override != null) override.updateIconFromAncestors(); else this.setPointerIcon(null);
			}
		}
	}

	@Override
	public final void onDetach() {
		this.restoreIcon();
	}
	
	@Override
	public final Object getTraversalKey() {
		return "androidx.compose.ui.input.pointer.PointerHoverIcon";
	}

	@Override
	public final long getNodeKind() {
		return SharedDefs.nodeKindMask;
	}
	
}
