/*
 * Applies ActionBar-style display options to a Toolbar and stores the title, subtitle, icons,
 * custom view and navigation description to show. setDisplayOptions XORs the old and new options
 * and updates only the parts whose bits flipped. The navigation description and the logo are left
 * to helpers that read the stored options.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarDelegate implements ToolbarDecor {

	public ToolbarDelegate() {}

	public Toolbar toolbar;

	/**
	 * The last options applied. They are compared with new ones to find which bits flipped.
	 */
	public int displayOptions;

	public boolean titleSet;
	public CharSequence title;
	public CharSequence subtitle;

	public View customView;

	public Drawable logo;
	public Drawable icon;

	public Drawable navigationIcon;
	public CharSequence navigationDescription;

	public Drawable defaultNavigationIcon;
	/**
	 * A string resource id, used when navigationDescription is empty.
	 */
	public int defaultNavigationDescription;

	public boolean menuPrepared;
	public MenuPresenterHandle menuPresenter;

	public Window.Callback windowCallback;

	public final void setDisplayOptions(final int options) {
		final Toolbar toolbar = this.toolbar;
		final int changed = this.displayOptions ^ options;
		// Stored before any update so that updateNavigationDescription and updateLogo read the new
		// options.
		this.displayOptions = options;

		// Going from options 2 to 6 gives changed 4, so only the home-as-up branch runs. Equal
		// options change nothing.
		if (changed != 0) {
			if ((changed & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
				if ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) this.updateNavigationDescription();

				if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
					Drawable icon = this.navigationIcon;
					// Without its own navigation icon, the default one is shown.
					if (icon == null) icon = this.defaultNavigationIcon;
					toolbar.setNavigationIcon(icon);
				} else {
					toolbar.setNavigationIcon(null);
				}
			}

			if ((changed & (ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME)) != 0) this.updateLogo();

			if ((changed & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
				if ((options & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
					toolbar.setTitle(this.title);
					toolbar.setSubtitle(this.subtitle);
				} else {
					toolbar.setTitle(null);
					toolbar.setSubtitle(null);
				}
			}

			if ((changed & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
				final View customView = this.customView;
				// The returns end the method because the custom view is the last part handled. A
				// null customView leaves the toolbar unchanged.
				if ((options & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
					if (customView != null) {
						toolbar.addView(customView);
						return;
					}
				} else if (customView != null) {
					toolbar.removeView(customView);
					return;
				}
			}
		}
	}

	public final void updateNavigationDescription() {
		final int options = this.displayOptions;
		if ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
			// A null or empty description falls back to the default resource id.
			if (TextUtils.isEmpty(this.navigationDescription)) {
				this.toolbar.setNavigationContentDescription(this.defaultNavigationDescription);
				return;
			}

			this.toolbar.setNavigationContentDescription(this.navigationDescription);
		}
	}

	public final void updateLogo() {
		final Toolbar toolbar;
		Drawable drawable;

		if ((this.displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
			// With bits 1 and 2 both set the logo is preferred over the icon; bit 2 alone shows
			// the icon; without bit 2 there is no logo.
			if ((this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0) {
				Drawable preferred = this.logo;
				if (preferred == null) preferred = this.icon;
				drawable = preferred;
			} else {
				drawable = this.icon;
			}
		} else {
			// Without DISPLAY_SHOW_HOME, the logo is cleared whatever DISPLAY_USE_LOGO says.
			drawable = null;
		}
		toolbar = this.toolbar;
		toolbar.setLogo(drawable);
	}

}
