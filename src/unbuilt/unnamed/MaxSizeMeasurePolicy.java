/*
 * Measures each child with one set of constraints, then sizes the layout to the largest child
 * width and, separately, the largest child height. The measured children, the width and the three
 * fields go into a PlacementBlock, which the returned outcome carries; measure itself only reads
 * the fields, never changes them.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements LayoutPolicy {
    public final ViewState viewState;
    public final MutableState state;
    public final AnimatedValue animation;

    public MaxSizeMeasurePolicy(ViewState viewState, MutableState state, AnimatedValue animation) {
        this.viewState = viewState;
        this.state = state;
        this.animation = animation;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, List measurables, long constraints) {
        // Every child is measured with the same constraints, derived from the incoming constraints.
        long childConstraints = ConstraintUtil.copy(constraints, 0, 0, 0, 0, 10);

        // Presized to the child count; children are measured and stored in input order, so index i
        // matches measurables.get(i).
        ArrayList placeables = new ArrayList(measurables.size());
        int count = measurables.size();
        for (int i = 0; i < count; i++) {
            placeables.add(((MeasureItem) measurables.get(i)).measure(childConstraints));
        }
        Integer max = null;
        // No children gives a 0 by 0 layout.
        if (placeables.isEmpty()) {
            max = null;
        } else {
            // The first child's width seeds the maximum; the loop runs only when there are at
            // least two children, since last must be 1 or more.
            max = ((PlacedItem) placeables.get(0)).width;
            int last = placeables.size() - 1;
            if (1 <= last) {
                // Width and height maxima are taken separately. For example, children of 40x10 and
                // 20x30 give a 40x30 layout.
                for (int i = 1; true; i++) {
                    Integer candidate = ((PlacedItem) placeables.get(i)).width;
                    if (candidate.compareTo(max) > 0) {
                        max = candidate;
                    }
                    if (i == last) {
                        break;
                    }
                }
            }
        }
        // max is null only when there were no children, which yields a width of 0.
        int width = max != null ? max.intValue() : 0;

        if (placeables.isEmpty()) {
            max = null;
        } else {
            // The same max variable is reseeded from the first child's height, so the width result
            // never carries over into the height search.
            max = ((PlacedItem) placeables.get(0)).height;
            int last = placeables.size() - 1;
            if (1 <= last) {
                for (int i = 1; true; i++) {
                    Integer candidate = ((PlacedItem) placeables.get(i)).height;
                    if (candidate.compareTo(max) > 0) {
                        max = candidate;
                    }
                    if (i == last) {
                        break;
                    }
                }
            }
        }
        int height = max != null ? max.intValue() : 0;

        // Placement receives the final width together with all measured children, in input order.
        PlacementBlock placement = new PlacementBlock(this.viewState, width, placeables, this.state, this.animation);
        return measureScope.layout(width, height, EmptyLines.instance, placement);
    }
}
