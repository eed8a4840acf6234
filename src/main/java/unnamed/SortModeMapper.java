package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps between stored values and display labels. labels must follow the order each case indexes,
 * and the interval cases need eight entries.
 */
public final class SortModeMapper implements Function1<Object, Object> {
    public final byte useBackdrop;

    public final List<String> labels;

    public SortModeMapper(List<String> arrayAdapter, byte id) {
        useBackdrop = id;
        labels = arrayAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (useBackdrop) {
            case 2:
                // interval is in seconds: 900 maps to label 0 and 259200 to label 6. Any other
                // value maps to label 7.
                long interval = (Long) obj;

                String upgradedInterval =
                        interval == 15 * 60 ? labels.get(0)
                                : interval == 30 * 60 ? labels.get(1)
                                : interval == 60 * 60 ? labels.get(2)
                                : interval == 3 * 60 * 60 ? labels.get(3)
                                : interval == 6 * 60 * 60 ? labels.get(4)
                                : interval == 24 * 60 * 60 ? labels.get(5)
                                : interval == 3 * 24 * 60 * 60 ? labels.get(6)
                                : labels.get(7);
                return upgradedInterval;
            case 3:
                String interval2 = (String) obj;

                interval2.getClass();
                // Inverse of case 2. Any unmatched text, including label 7, gives 0.
                long upgradedinterval2 =
                        interval2.equals(labels.get(0)) ? 15 * 60
                                : interval2.equals(labels.get(1)) ? 30 * 60
                                : interval2.equals(labels.get(2)) ? 60 * 60
                                : interval2.equals(labels.get(3)) ? 3 * 60 * 60
                                : interval2.equals(labels.get(4)) ? 6 * 60 * 60
                                : interval2.equals(labels.get(5)) ? 24 * 60 * 60
                                : interval2.equals(labels.get(6)) ? 3 * 24 * 60 * 60
                                : 0L;
                return upgradedinterval2;
            case 4:
                String nextMode = (String) obj;
                // Null or an unknown key maps to label 3.
                if (nextMode != null) {
                    switch (nextMode) {
                        case "temp":
                            return (String) labels.get(0);
                        case "next":
                            return (String) labels.get(1);
                        case "view_details":
                            return (String) labels.get(2);
                    }
                }
                return (String) labels.get(3);

            default:
                String displayMode2 = (String) obj;

                displayMode2.getClass();
                // Inverse of case 4. Unmatched text gives "none".
                String nextMode2 =
                        displayMode2.equals(labels.get(0)) ? "temp" :
                                displayMode2.equals(labels.get(1)) ? "next" :
                                        displayMode2.equals(labels.get(2)) ? "view_details" :
                                                "none";
                return nextMode2;

        }
    }
}
