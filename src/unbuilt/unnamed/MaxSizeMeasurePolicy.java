package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements LayoutPolicy {
    public final ViewState viewState;
    public final az1 state;
    public final AnimatedValue animation;

    public MaxSizeMeasurePolicy(ViewState viewState, az1 state, AnimatedValue animation) {
        this.viewState = viewState;
        this.state = state;
        this.animation = animation;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, List list, long limit) {
        // Every child is measured with the same constraints, derived from the incoming limit.
        long childConstraints = ConstraintUtil.copy(limit, 0, 0, 0, 0, 10);

        ArrayList placeables = new ArrayList(list.size());
        int listCount = list.size();
        for (int i = 0; i < listCount; i++) {
            placeables.add(((MeasureItem) list.get(i)).measure(childConstraints));
        }
        Integer max = null;
        // No children gives a 0 by 0 layout.
        if (placeables.isEmpty()) {
            max = null;
        } else {
            max = ((PlacedItem) placeables.get(0)).width;
            int last = placeables.size() - 1;
            if (1 <= last) {
                // Width and height maxima are taken separately. For example, children of 40x10 and
                // 20x30 give a 40x30 layout.
                for (int i2 = 1; true; i2++) {
                    Integer candidate = ((PlacedItem) placeables.get(i2)).width;
                    if (candidate.compareTo(max) > 0) {
                        max = candidate;
                    }
                    if (i2 == last) {
                        break;
                    }
                }
            }
        }
        int width = max != null ? max.intValue() : 0;

        if (placeables.isEmpty()) {
            max = null;
        } else {
            max = ((PlacedItem) placeables.get(0)).height;
            int last = placeables.size() - 1;
            if (1 <= last) {
                for (int i2 = 1; true; i2++) {
                    Integer candidate = ((PlacedItem) placeables.get(i2)).height;
                    if (candidate.compareTo(max) > 0) {
                        max = candidate;
                    }
                    if (i2 == last) {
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
