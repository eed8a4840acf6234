/*
 * Runs a garbage collection only when both lowMemory and trimRequested are true, and returns Unit
 * whatever the flags are.
 */
package unnamed;

import kotlin.Unit;

public final class MemoryTrimTask implements WidgetUpdater {
    public final boolean lowMemory;
    public final boolean trimRequested;

    public MemoryTrimTask(boolean lowMemory, boolean trimRequested) {
        this.lowMemory = lowMemory;
        this.trimRequested = trimRequested;
    }

    @Override
    public final Object call() {
        if (this.lowMemory && this.trimRequested) {
            System.gc();
        }
        return Unit.INSTANCE;
    }
}
