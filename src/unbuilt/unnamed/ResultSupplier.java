/*
 * Zero-argument updater over a RouteController that does one of two jobs, set by kind. Kind 0
 * enables the back callback only when back is enabled and the stack holds more than one entry
 * whose destination is not a RouteGraph. Any other kind builds a GraphInflater from the
 * controller's context and its stack providers.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;

public final class ResultSupplier implements WidgetUpdater {
    public final byte kind;
    public final RouteController controller;

    public ResultSupplier(RouteController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        RouteController controller = this.controller;
        switch (kind) {
            case 0:
                BackCallback callback = controller.backCallback;
                // With back disabled the count is skipped and the callback is turned off.
                boolean enabled = controller.backEnabled;
                boolean hasMultiple = false;
                if (enabled) {
                    EntryDeque entries = controller.stack.entries;
                    int count = 0;
                    if (entries == null || !entries.isEmpty()) {
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            // Graph entries are not counted. A stack of a graph, A and B gives 2
                            // and enables the callback, while a graph and A gives 1 and disables
                            // it. The check throws if the count wraps negative.
                            if (!(((RouteEntry) iterator.next()).destination instanceof RouteGraph) && ++count < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    hasMultiple = count > 1;
                }
                callback.setEnabled(hasMultiple);
                return Unit.INSTANCE;
            default:
                return new GraphInflater(controller.context, controller.stack.providers);
        }
    }
}
