/*
 * Runs on each layout change of the watched view. It first matches a badge to its anchor's drawing
 * rectangle, then sizes the outer view from the new bounds plus the inner view's margins. Height
 * only ever grows, while width is reset whenever it differs.
 */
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
        boolean outerChanged = false;
        ItemLayout layout = this.layout;
        View outerView = layout.outerView;
        View badgeAnchor = layout.badgeAnchor;
        // The badge is moved only when the anchor is visible and a badge exists; otherwise its
        // bounds stay as they were.
        if (badgeAnchor.getVisibility() == View.VISIBLE) {
            BadgeOverlay badge = layout.badge;
            if (badge != null) {
                Rect rect = new Rect();
                badgeAnchor.getDrawingRect(rect);
                badge.setBounds(rect);
                badge.updateAnchor(badgeAnchor, null);
            }
        }
        View innerView = layout.innerView;
        ViewGroup.LayoutParams innerParams = innerView.getLayoutParams();
        FrameLayout.LayoutParams innerFrameParams = (FrameLayout.LayoutParams) innerParams;
        // With a width of 100 and margins of 8 and 8, layoutWidth is 116.
        int layoutWidth = innerFrameParams.leftMargin + innerFrameParams.rightMargin + (right - left);
        int layoutHeight = innerFrameParams.topMargin + innerFrameParams.bottomMargin + (bottom - top);
        // Outer sizing happens only for gravity 1 with a wrap-content item width; other items keep
        // their set size.
        if (layout.itemGravity == 1 && layout.itemWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams outerParams = outerView.getLayoutParams();
            FrameLayout.LayoutParams outerFrameParams = (FrameLayout.LayoutParams) outerParams;
            if (layout.itemWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                boolean widthDiffers = outerView.getMeasuredWidth() != layoutWidth;

                if (widthDiffers) {
                    // Width is the larger of the content width and a cap, where the cap is the
                    // smaller of maxItemWidth and the layout's width minus both item margins. With
                    // content 116, maxItemWidth 300, layout 400 and margin 16, the cap is min(300,
                    // 368) = 300, so the width becomes 300.
                    outerFrameParams.width = Math.max(
                            layoutWidth, Math.min(layout.maxItemWidth, layout.getMeasuredWidth() - layout.itemMargin * 2));
                    outerChanged = true;
                }
            }

            if (outerView.getMeasuredHeight() < layoutHeight) {
                outerFrameParams.height = layoutHeight;
                outerChanged = true;
            }
            // Params are set back only after a change, so a new layout is requested only when a
            // size actually moved.
            if (outerChanged) {
                outerView.setLayoutParams(outerParams);
            }
        }
    }
}
