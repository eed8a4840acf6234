/*
 * Launches a coroutine in a stored scope, choosing the variant by which constructor built the
 * object. The (scope, state) constructor sets kind 0, which launches variant 0 and returns Unit.
 * The (state, scope) constructor sets kind 1, which reads the Closed entry of the state's flow and
 * may launch variant 2.
 */
package unnamed;

import kotlin.Unit;

/**
 * Kind picks the work. Kind 0 always launches the drawer coroutine, and kind 1 launches it only
 * while the state is Closed.
 */
public final class ScopedCallable implements WidgetUpdater {
    public final byte kind;
    public final ViewState state;
    public final LaunchScope scope;

    public ScopedCallable(ViewState state, LaunchScope scope) {
        this.kind = (byte) 1;
        this.state = state;
        this.scope = scope;
    }

    @Override // unnamed.WidgetUpdater
    public final Object call() {
        byte kind = this.kind;
        LaunchScope scope = this.scope;
        ViewState state = this.state;
        switch (kind) {
            case 0:
                Launcher.launch(scope, null, null, new OpenDatabaseCoroutine(state, null, (byte) 0), 3);
                return Unit.INSTANCE;
            default:
                if ((Boolean) state.flow.get(StateKey.Closed)) {
                    Launcher.launch(scope, null, null, new OpenDatabaseCoroutine(state, null, (byte) 2), 3);
                }
                // TRUE is returned whether or not the launch happened.
                return Boolean.TRUE;
        }
    }

    public ScopedCallable(LaunchScope scope, ViewState state) {
        this.kind = (byte) 0;
        this.scope = scope;
        this.state = state;
    }
}
