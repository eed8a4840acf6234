/*
 * Immutable value that pairs an icon, a label, a Tasker action and an optional package name, with
 * equals, hashCode and toString all built from those four fields. Only packageName may be null
 * here, because equals and hashCode call methods on icon, text and action directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.apps.muzei.tasker.TaskerAction;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItem {
    public final Drawable icon;
    public final String text;
    public final TaskerAction action;
    public final String packageName;

    public ActionItem(Drawable icon, String text, TaskerAction action, String packageName) {
        this.icon = icon;
        this.text = text;
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ActionItem) {
                ActionItem item = (ActionItem) obj;
                // Intrinsics.areEqual compares the nullable packageName, so two items that both
                // lack a package name still match.
                if (this.icon.equals(item.icon) && this.text.equals(item.text) && this.action.equals(item.action) && Intrinsics.areEqual(this.packageName, item.packageName)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds icon, text and action in that order with multiplier 31, and the next line appends
        // packageName or 0, giving ((icon·31+text)·31+action)·31+pkg.
        int hash = this.action.hashCode() + (this.icon.hashCode() * 31 + this.text.hashCode()) * 31;
        return this.packageName == null ? hash * 31 : (hash * 31) + this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        return "Action(icon=" + this.icon + ", text=" + this.text + ", action=" + this.action + ", packageName=" + this.packageName + ')';
    }
}
