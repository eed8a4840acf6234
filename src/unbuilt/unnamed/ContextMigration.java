/*
 * Room migration that moves values from shared preferences files into a Preference table, or
 * records that rescheduling is needed. With version 2 it writes reschedule_needed = 1 into
 * Preference when endVersion is 10 or more, and otherwise sets that boolean in the preferences
 * file. Every other version creates the Preference table if needed and copies two pairs of keys
 * from two preference files. Each pair goes in its own transaction, and each file is cleared once
 * its pair is written.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.BaseBundle;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One schema migration step. The byte passed in selects which migration migrate performs and
 * which version range goes to the superclass.
 */
public final class ContextMigration extends Migration {

    // Selects which of the migrations below this instance performs.
    public final byte version;
    /**
     * Gives access to the two preference files that the default branch reads.
     */
    public final Context context;

    public ContextMigration(Context context, byte kind) {
        // Kind 1 gives versions 7 to 8, kind 3 gives 9 to 10, and any other kind gives 6 to 8.
        super(kind == 1 ? 7 : kind == 3 ? 9 : 6, kind == 1 ? 8 : kind == 3 ? 10 : 8);
        this.version = kind;
        this.context = context;
    }

    public ContextMigration(Context context, int startVersion, int endVersion) {
        super(startVersion, endVersion);
        // Version 2 selects the reschedule-flag branch, whatever range the caller passes.
        this.version = 2;
        this.context = context;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        byte kind = this.version;
        Context context = this.context;
        // Fails with NullPointerException on a null db before any work is done.
        db.getClass();
        switch (kind) {
            default: {
                // IF NOT EXISTS lets this branch run against a database that already has the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                SharedPreferences preferences = context.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE);
                // A file that holds neither key is left alone, and no transaction is opened for
                // it.
                if (preferences.contains("reschedule_needed") || preferences.contains("last_cancel_all_time_ms")) {
                    // A missing key defaults to 0 or false, so a file that holds only one of the
                    // keys still writes both rows.
                    long lastCancelAllTime = preferences.getLong("last_cancel_all_time_ms", 0);
                    // The boolean is stored as 1 or 0 because Preference keeps only integer
                    // values.
                    long rescheduleNeeded = preferences.getBoolean("reschedule_needed", false) ? 1 : 0;
                    db.beginTransaction();
                    try {
                        db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"last_cancel_all_time_ms", lastCancelAllTime});
                        db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"reschedule_needed", rescheduleNeeded});
                        // The preferences are cleared only after both inserts succeed. If an
                        // insert throws, the transaction still ends and the old values remain.
                        preferences.edit().clear().apply();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                SharedPreferences preferences2 = context.getSharedPreferences("androidx.work.util.id", Context.MODE_PRIVATE);
                // The id counters follow the same pattern in a separate transaction, so a failure
                // here does not undo the pair already committed.
                if (preferences2.contains("next_job_scheduler_id") || preferences2.contains("next_alarm_manager_id")) {
                    int nextJobSchedulerId = preferences2.getInt("next_job_scheduler_id", 0);
                    int nextAlarmManagerId = preferences2.getInt("next_alarm_manager_id", 0);
                    db.beginTransaction();
                    try {
                        db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"next_job_scheduler_id", nextJobSchedulerId});
                        db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"next_alarm_manager_id", nextAlarmManagerId});
                        preferences2.edit().clear().apply();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            return;
            case 2:
                // When endVersion is at least 10 the flag goes into the Preference table.
                // Otherwise it goes into the preferences file.
                if (endVersion >= 10) {
                    // INSERT OR REPLACE overwrites any earlier reschedule_needed row instead of
                    // failing on the primary key.
                    db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"reschedule_needed", 1});
                } else context.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("reschedule_needed", true).apply();
        }
    }
}
