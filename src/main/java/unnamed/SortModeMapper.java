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
