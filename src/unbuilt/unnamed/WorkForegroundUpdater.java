package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater {
    public final cm2 taskExecutor;
    public final xo workConfig;
    public final iz3 workSpecDao;

    static {
        // Runs once at class load, passing this tag to ar1.g.
        ar1.g("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase database, cm2 taskExecutor, xo workConfig) {
        this.taskExecutor = taskExecutor;
        this.workConfig = workConfig;
        workSpecDao = database.z();
    }
}
