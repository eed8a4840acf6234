package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Keeps the outer view at least as large as the inner view plus its margins. */
public final class LayoutSyncListener implements View.OnLayoutChangeListener {
    public final ItemLayout layout;

    public LayoutSyncListener(ItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean changedHeader = false;
        ItemLayout layout = this.layout;
        View viewWrapper = layout.outerView;
        View view2 = layout.badgeAnchor;
        // A visibility of 0 is View.VISIBLE. The badge follows its anchor's drawing bounds only
        // while the anchor is shown.
        if (view2.getVisibility() == 0) {
            BadgeOverlay badge = layout.badge;
            if (badge != null) {
                Rect rect = new Rect();
                view2.getDrawingRect(rect);
                badge.setBounds(rect);
                badge.updateAnchor(view2, null);
            }
        }
        View container = layout.innerView;
        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        // The inner view must sit in a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) containerLp;
        // Needed size is the inner bounds plus margins. For example, a 100 px wide view with 8 px
        // margins on each side needs 116.
        int layoutWidth = flp.leftMargin + flp.rightMargin + (right - left);
        int layoutHeight = flp.topMargin + flp.bottomMargin + (bottom - top);
        // Applies only for itemGravity 1 with itemWidth -2, the LayoutParams.WRAP_CONTENT value.
        if (layout.itemGravity == 1 && layout.itemWidth == -2) {
            View headerContainer = viewWrapper;
            ViewGroup.LayoutParams headerLp = headerContainer.getLayoutParams();
            FrameLayout.LayoutParams headerFlp = (FrameLayout.LayoutParams) headerLp;
            if (layout.itemWidth == -2) {
                boolean widthDiffers = headerContainer.getMeasuredWidth() != layoutWidth;

                if (widthDiffers) {
                    // Width never drops below the content but stretches toward the cap. With
                    // content 116, maxItemWidth 300, parent 400 and itemMargin 16, the result is
                    // max(116, min(300, 368)) = 300.
                    headerFlp.width = Math.max(
                            layoutWidth, Math.min(layout.maxItemWidth, layout.getMeasuredWidth() - layout.itemMargin * 2));
                    changedHeader = true;
                }
            }

            // Height only ever grows to fit the content.
            if (headerContainer.getMeasuredHeight() < layoutHeight) {
                headerFlp.height = layoutHeight;
                changedHeader = true;
            }
            // Layout params are reapplied once, and only on change, because setLayoutParams
            // requests a new layout pass that fires this listener again.
            if (changedHeader) {
                headerContainer.setLayoutParams(headerLp);
            }
        }
    }
}
