package unnamed;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RoutePlanner.ConnectResult;
import okhttp3.internal.connection.RoutePlanner.Plan;

/**
 * A call that has already failed. It holds the throwable in its result and never reports ready.
 * Retry, cancel and handleSuccess all throw IllegalStateException.
 */
public final class FailedCall implements Plan {

    public final ConnectResult result;

    public FailedCall(Throwable e) {
        // connectTcp and connectTlsEtc return this same result.
        this.result = new ConnectResult(this, e, 2);
    }

    @Override
    public final Plan retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final ConnectResult connectTcp() {
        return this.result;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final RealConnection handleSuccess() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final ConnectResult connectTlsEtc() {
        return this.result;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
