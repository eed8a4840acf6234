/*
 * Converts between SortMode values and display labels: kind 0 maps a mode to the label at its
 * ordinal, and kind 1 maps a label back to a mode.
 */
package unnamed;

import java.util.List;

public final class SortModeMapper implements ScopeAction {
    public final byte kind;

    public final List<String> labels;

    public SortModeMapper(List<String> labels, byte kind) {
        this.kind = kind;
        this.labels = labels;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                SortMode sortMode = (SortMode) value;

                // getClass() only forces a NullPointerException for a null argument before the
                // lookup.
                sortMode.getClass();
                String sortType;
                // Ordinals 0, 1 and 2 read labels 0, 1 and 2; any other ordinal goes to
                // ContinuationChecks.unreachable.
                switch (sortMode.ordinal()) {
                    case 0:
                        sortType = (String) labels.get(0);
                        break;
                    case 1:
                        sortType = (String) labels.get(1);
                        break;
                    case 2:
                        sortType = (String) labels.get(2);
                        break;
                    default:
                        ContinuationChecks.unreachable();
                        sortType = null;
                }
                return sortType;
            case 1:
                String label = (String) value;

                label.getClass();
                // Only the first two labels are compared, so any other text, including
                // labels.get(2), yields RANDOM.
                SortMode mode =
                        label.equals(labels.get(0)) ? SortMode.IN_ORDER :
                                label.equals(labels.get(1)) ? SortMode.NEW_IN_ORDER :
                                        SortMode.RANDOM ;
                return mode;
        }
    }
}
