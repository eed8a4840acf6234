/*
 * Reports a UI node's property changes to platform autofill. applyChanges takes the node and its
 * previous property set, and for each controller in changeQueue compares the old and current
 * content data type, editable text, toggle state and autofill value. Values that appear or
 * disappear become visibility notices, and changed values become notifyValueChanged calls. It then
 * adds or removes the node's id in the controller's trackedIds when focusability changes.
 * createSnapshot builds an AutofillSnapshot over the structure builder and owner with a fresh,
 * empty NodeProperties.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillUpdater {
    /**
     * Controllers to notify; applyChanges walks it in order, reading its backing array directly.
     */
    public final ObjectList changeQueue = new ObjectList(2);
    public final ViewProvider viewHolder;
    public final StructureBuilder viewStructure;
    public final UiNode owner;

    public AutofillUpdater(UiNode owner, StructureBuilder viewStructure, HostViewProvider viewHolder) {
        this.owner = owner;
        this.viewStructure = viewStructure;
        this.viewHolder = viewHolder;
    }

    public final AutofillSnapshot createSnapshot() {
        return new AutofillSnapshot(this.viewStructure, false, this.owner, new NodeProperties());
    }

    public final void applyChanges(UiNode node, NodeProperties previous) {
        ObjectList queue = this.changeQueue;
        Object[] items = queue.content;
        // The size is read once, so only the controllers present when the call starts are visited.
        int size = queue.size;
        for (int i = 0; i < size; i++) {
            AutofillController controller = (AutofillController) items[i];
            // The node's current properties and id are the same for every controller; only the
            // manager and the host view differ.
            NodeProperties current = node.semanticsConfig();
            int id = node.semanticsId;
            AutofillManagerWrapper autofill = controller.autofillManager;
            HostView view = controller.hostView;
            DataType oldType;
            // A null previous set treats every old value as absent, so anything now present is
            // reported as newly visible.
            if (previous != null) {
                PropertyKey key = PropertyKeys.contentDataType;
                Object value = previous.entries.get(key);
                oldType = (DataType) value;
            } else {
                oldType = null;
            }
            DataType newType;
            if (current != null) {
                PropertyKey key = PropertyKeys.contentDataType;
                Object value = current.entries.get(key);
                newType = (DataType) value;
            } else {
                newType = null;
            }
            DataType none = DataTypes.none;
            // When the type becomes none, only a hide notice is sent, and only if the type was not
            // none before; the text, toggle and value checks are skipped, but the focus
            // bookkeeping below still runs.
            if (Equality.areEqual(newType, none)) {
                if (!Equality.areEqual(oldType, none)) {
                    autofill.notifyVisibilityChanged(view, id, false);
                }
            } else {
                // A node leaving the none type is announced as visible before its values are
                // compared.
                if (Equality.areEqual(oldType, none) && !Equality.areEqual(newType, none)) {
                    autofill.notifyVisibilityChanged(view, id, true);
                }
                String oldText;
                if (previous != null) {
                    PropertyKey key = PropertyKeys.editableText;
                    Object value = previous.entries.get(key);
                    AnnotatedText text = (AnnotatedText) value;
                    if (text != null) {
                        oldText = text.text;
                    } else {
                        oldText = null;
                    }
                } else {
                    oldText = null;
                }
                CharSequence newText;
                String newString;
                if (current != null) {
                    PropertyKey key = PropertyKeys.editableText;
                    Object value = current.entries.get(key);
                    AnnotatedText text = (AnnotatedText) value;
                    if (text != null) {
                        newString = text.text;
                        newText = newString;
                    } else {
                        newString = null;
                        newText = null;
                    }
                } else {
                    newString = null;
                    newText = null;
                }
                // The strings are compared by reference here. Text that appears or disappears
                // changes visibility, and text replaced by other text is pushed as a value only
                // when the node's type is text.
                if (oldText != newText) {
                    if (oldText == null) {
                        autofill.notifyVisibilityChanged(view, id, true);
                    } else if (newText == null) {
                        autofill.notifyVisibilityChanged(view, id, false);
                    } else if (Equality.areEqual(newType, DataTypes.text)) {
                        // Cap the reported text, without splitting a surrogate pair
                        if (newString.length() > 5000) {
                            if (Character.isHighSurrogate(newString.charAt(4999)) && Character.isLowSurrogate(newString.charAt(5000))) {
                                newText = StringUtil.take(newString, 4999);
                            } else {
                                newText = StringUtil.take(newString, 5000);
                            }
                        }
                        AutofillValue value = AutofillValue.forText(newText);
                        autofill.getManager().notifyValueChanged(view, id, value);
                    }
                }
                ToggleState oldToggle;
                if (previous != null) {
                    PropertyKey key = PropertyKeys.toggleableState;
                    Object value = previous.entries.get(key);
                    oldToggle = (ToggleState) value;
                } else {
                    oldToggle = null;
                }
                ToggleState newToggle;
                if (current != null) {
                    PropertyKey key = PropertyKeys.toggleableState;
                    Object value = current.entries.get(key);
                    newToggle = (ToggleState) value;
                } else {
                    newToggle = null;
                }
                // A toggle state that appears or disappears only changes visibility; a value is
                // sent only for nodes of the toggle type.
                if (oldToggle != newToggle) {
                    if (oldToggle == null) {
                        autofill.notifyVisibilityChanged(view, id, true);
                    } else if (newToggle == null) {
                        autofill.notifyVisibilityChanged(view, id, false);
                    } else if (Equality.areEqual(newType, DataTypes.toggle)) {
                        // Ordinal 0 reports checked and 1 unchecked; any other ordinal sends no
                        // value.
                        int ordinal = newToggle.ordinal();
                        Boolean checked;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                checked = null;
                            } else {
                                checked = Boolean.FALSE;
                            }
                        } else {
                            checked = Boolean.TRUE;
                        }
                        if (checked != null) {
                            AutofillValue value = AutofillValue.forToggle(checked);
                            autofill.getManager().notifyValueChanged(view, id, value);
                        }
                    }
                }
                ContentValue oldValue;
                if (previous != null) {
                    PropertyKey key = PropertyKeys.autofillValue;
                    Object value = previous.entries.get(key);
                    oldValue = (ContentValue) value;
                } else {
                    oldValue = null;
                }
                ContentValue newValue;
                if (current != null) {
                    PropertyKey key = PropertyKeys.autofillValue;
                    Object value = current.entries.get(key);
                    newValue = (ContentValue) value;
                } else {
                    newValue = null;
                }
                // Unlike the text and toggle values, this one is compared with areEqual and is
                // sent for any data type other than none.
                if (!Equality.areEqual(oldValue, newValue)) {
                    if (oldValue == null) {
                        autofill.notifyVisibilityChanged(view, id, true);
                    } else if (newValue == null) {
                        autofill.notifyVisibilityChanged(view, id, false);
                    } else {
                        AutofillValue value = newValue.value;
                        autofill.getManager().notifyValueChanged(view, id, value);
                    }
                }
            }
            // Focusability is judged by whether the key is present, not by its value, and
            // trackedIds changes only on a transition; a null property set counts as not
            // focusable.
            boolean wasFocusable = previous != null && previous.entries.containsKey(PropertyKeys.focusable);
            boolean isFocusable = current != null && current.entries.containsKey(PropertyKeys.focusable);
            if (wasFocusable != isFocusable) {
                IdSet tracked = controller.trackedIds;
                if (isFocusable) {
                    tracked.add(id);
                } else {
                    tracked.remove(id);
                }
            }
        }
    }
}
