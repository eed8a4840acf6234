/*
 * Converts between stored values and their display labels, with kind choosing the domain and
 * direction: interval seconds to label and back, or action key to label and back. labels is read
 * by position, so its order must match the fixed values each branch tests.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SortModeMapper implements Function1<Object, Object> {
    /**
     * 2 maps seconds to a label, 3 the reverse, 4 an action key to a label, and any other value
     * maps a label to an action key.
     */
    public final byte kind;

    public final List<String> labels;

    public SortModeMapper(List<String> labels, byte kind) {
        this.kind = kind;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 2:
                // Unboxing a null value throws NullPointerException. 3 * 60 * 60 is 10800, so
                // 10800 gives labels.get(3), and any unlisted interval reads labels.get(7).
                long interval = (Long) value;

                String intervalLabel =
                        interval == 15 * 60 ? labels.get(0)
                                : interval == 30 * 60 ? labels.get(1)
                                : interval == 60 * 60 ? labels.get(2)
                                : interval == 3 * 60 * 60 ? labels.get(3)
                                : interval == 6 * 60 * 60 ? labels.get(4)
                                : interval == 24 * 60 * 60 ? labels.get(5)
                                : interval == 3 * 24 * 60 * 60 ? labels.get(6)
                                : labels.get(7);
                return intervalLabel;
            case 3:
                String intervalText = (String) value;

                // The first equal label wins; text equal to none of the first seven labels gives
                // 0, and a null value throws NullPointerException.
                long seconds =
                        intervalText.equals(labels.get(0)) ? 15 * 60
                                : intervalText.equals(labels.get(1)) ? 30 * 60
                                : intervalText.equals(labels.get(2)) ? 60 * 60
                                : intervalText.equals(labels.get(3)) ? 3 * 60 * 60
                                : intervalText.equals(labels.get(4)) ? 6 * 60 * 60
                                : intervalText.equals(labels.get(5)) ? 24 * 60 * 60
                                : intervalText.equals(labels.get(6)) ? 3 * 24 * 60 * 60
                                : 0L;
                return seconds;
            case 4:
                String action = (String) value;
                // A null or unknown key falls through to labels.get(3) instead of throwing.
                if (action != null) {
                    switch (action) {
                        case "temp":
                            return labels.get(0);
                        case "next":
                            return labels.get(1);
                        case "view_details":
                            return labels.get(2);
                    }
                }
                return labels.get(3);

            default:
                String actionLabel = (String) value;

                // Unmatched text gives "none"; a null value throws NullPointerException.
                String actionKey =
                        actionLabel.equals(labels.get(0)) ? "temp" :
                                actionLabel.equals(labels.get(1)) ? "next" :
                                        actionLabel.equals(labels.get(2)) ? "view_details" :
                                                "none";
                return actionKey;

        }
    }
}
