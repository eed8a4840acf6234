/*
 * Tracks a requested page and the job that loads it. currentValue chooses between the requested
 * value and a fallback flow, and requestPage replaces any running load with a new one.
 */
package unnamed;

public final class PageLoader {
   public final CoroutineScope scope;
   public final MutableStateFlow valueState;
   public final StateFlow fallbackState;
   public final PageCallback callback;
   public final StateHolder loadingFlag;
   public final StateHolder jobHandle;

    public PageLoader(CoroutineScope scope, MutableStateFlow valueState, MutableStateFlow fallbackState, PageCallback callback) {

        // getClass() on a null reference throws NullPointerException, so these three must be
        // non-null; callback may be null.
        scope.getClass();
        valueState.getClass();
        fallbackState.getClass();
        this.scope = scope;
        this.valueState = valueState;
        this.fallbackState = fallbackState;
        this.callback = callback;
        this.loadingFlag = CursorUtil.stateOf(Boolean.FALSE);
        this.jobHandle = CursorUtil.stateOf(null);
    }

    public final Object currentValue() {
        // Reads fallbackState only while no load is flagged and no job is held; once either is
        // set, valueState is read, so a newly requested page shows before its load finishes.
        return (!((Boolean) loadingFlag.getValue()).booleanValue() && jobHandle.getValue() == null ? fallbackState : valueState).getValue();
    }

    public final void requestPage(Integer page) {
        valueState.setValue(page);
        loadingFlag.setValue(Boolean.TRUE);
        Job job = (Job) jobHandle.getValue();
        if (job != null) {
            // Cancels the previous load before launching a replacement, so an older request does
            // not keep running beside the new one.
            job.cancel(null);
        }
        RequestAction action = new RequestAction(this, page, null, (byte) 22);
        // The job is stored so the next request can cancel it.
        jobHandle.setValue(Launcher.launch(scope, null, null, action, 3));
    }
}
