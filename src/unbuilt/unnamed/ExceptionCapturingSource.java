/*
 * Wraps an upstream data source and records the last exception thrown while advancing. The
 * exception is rethrown, so callers still see the failure.
 */
package unnamed;

public final class ExceptionCapturingSource extends SourceListener {
    public Exception lastException;

    @Override
    public final long advanceCapturing(long byteCount, ReadOptions sink) {
        try {
            return super.advanceCapturing(byteCount, sink);
        }
        catch(Exception e) {
            // Overwritten on each failure and not cleared on success, so it can hold an exception
            // from an earlier call.
            this.lastException = e;
            throw e;
        }
    }

    public ExceptionCapturingSource(DataSource upstreamSource) {
        super(upstreamSource);
    }
}
