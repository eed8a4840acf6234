package unnamed;

import java.util.List;

/**
 * Maps between stored values and display labels. labels must follow the order each case indexes,
 * and the interval cases need eight entries.
 */
public final class SortModeMapper implements ScopeAction {
    public final byte useBackdrop;

    public final List<String> labels;

    public SortModeMapper(List<String> arrayAdapter, byte id) {
        useBackdrop = id;
        labels = arrayAdapter;
    }

    @Override
    public final Object apply(Object obj) {
        switch (useBackdrop) {
            case 0:
                SortMode sortMode = (SortMode) obj;

                sortMode.getClass();
                String sortType;
                // SortMode ordinals 0, 1 and 2 pick labels 0, 1 and 2.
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
                String sortType2 = (String) obj;

                sortType2.getClass();
                // Only labels 0 and 1 are compared. Any other text, including label 2, maps to
                // RANDOM.
                SortMode sortMode2 =
                        sortType2.equals(labels.get(0)) ? SortMode.IN_ORDER :
                                sortType2.equals(labels.get(1)) ? SortMode.NEW_IN_ORDER :
                                        SortMode.RANDOM ;
                return sortMode2;
        }
    }
}
