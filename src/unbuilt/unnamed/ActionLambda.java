/*
 * When invoked, runs its stored ScopeAction on the stored ActionTarget and returns Unit; the kind
 * byte does not change the outcome.
 */
package unnamed;

import kotlin.Unit;

public final class ActionLambda implements WidgetUpdater {
    public final byte kind;
    public final ScopeAction step;
    public final ActionTarget param;

    public ActionLambda(ScopeAction step, ActionTarget param, byte kind) {
        this.kind = kind;
        this.step = step;
        this.param = param;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ScopeAction step = this.step;
        ActionTarget param = this.param;

        // Every kind, including unlisted ones, takes the same path.
        switch (kind) {
            case 0:
            case 2:
            case 3:
            case 4:
            default:
                step.apply(param);
                break;

            case 1:
                step.apply(param);
                break;
        }
        return Unit.INSTANCE;
    }
}
