/*
 * Stores a task executor, a work configuration and a WorkSpecDao taken from the given
 * WorkDatabase; loading the class also registers its log tag.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;

public final class WorkForegroundUpdater {
    public final cm2 taskExecutor;
    public final xo workConfig;
    public final WorkSpecDao workSpecDao;

    static {
        // Runs once at class load, passing this tag to Logger.tagWithPrefix.
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase database, cm2 taskExecutor, xo workConfig) {
        this.taskExecutor = taskExecutor;
        this.workConfig = workConfig;
        // Fetched once, then kept for this object's life.
        workSpecDao = database.workSpecDao();
    }
}
