package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.BaseBundle;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One schema migration step. The byte passed in selects which migration a performs and which
 * version range goes to the superclass.
 */
public final class ContextMigration extends yv1 {

    // Selects which of the migrations below this instance performs.
    public final byte version;
    public final Context context;

    public ContextMigration(Context context, byte kind) {
        // Kind 1 covers 7 to 8, kind 3 covers 9 to 10, and any other kind covers 6 to 8.
        super(kind == 1 ? 7 : kind == 3 ? 9 : 6, kind == 1 ? 8 : kind == 3 ? 10 : 8);
        this.version = kind;
        this.context = context;
    }

    public ContextMigration(Context context, int startVersion, int endVersion) {
        super(startVersion, endVersion);
        // This constructor always uses branch 2, with whatever range the caller gives.
        this.version = 2;
        this.context = context;
    }

    @Override
    public final void a(nz0 db) {
        byte kind = this.version;
        Context context = this.context;
        // Throws NullPointerException at once if db is null.
        db.getClass();
        switch (kind) {
            // Kind 3 and any value not 0, 1 or 2 land here. This moves WorkManager's
            // SharedPreferences values into the Preference table.
            default: {
                db.n("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                SharedPreferences preferences = context.getSharedPreferences("androidx.work.util.preferences", 0);
                // Runs only if at least one key exists. A missing key is written as 0, or as false
                // for reschedule_needed.
                if (preferences.contains("reschedule_needed") || preferences.contains("last_cancel_all_time_ms")) {
                    long lastCancelAllTime = preferences.getLong("last_cancel_all_time_ms", 0);
                    // The column is INTEGER, so the boolean is stored as 1 or 0.
                    long rescheduleNeeded = preferences.getBoolean("reschedule_needed", false) ? 1 : 0;
                    db.b();
                    try {
                        db.p("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"last_cancel_all_time_ms", lastCancelAllTime});
                        db.p("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"reschedule_needed", rescheduleNeeded});
                        // The preferences are cleared only after both inserts succeed. If an
                        // insert throws, the finally still calls m and the old values remain.
                        preferences.edit().clear().apply();
                        db.y();
                    } finally {
                        db.m();
                    }
                }
                // Same move for the id counters, in a separate transaction.
                SharedPreferences preferences2 = context.getSharedPreferences("androidx.work.util.id", 0);
                if (preferences2.contains("next_job_scheduler_id") || preferences2.contains("next_alarm_manager_id")) {
                    int nextJobSchedulerId = preferences2.getInt("next_job_scheduler_id", 0);
                    int nextAlarmManagerId = preferences2.getInt("next_alarm_manager_id", 0);
                    db.b();
                    try {
                        db.p("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"next_job_scheduler_id", nextJobSchedulerId});
                        db.p("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"next_alarm_manager_id", nextAlarmManagerId});
                        preferences2.edit().clear().apply();
                        db.y();
                    } finally {
                        db.m();
                    }
                }
            }
            return;
            case 0: {
                db.n("CREATE TABLE provider (authority TEXT PRIMARY KEY NOT NULL,supportsNextArtwork INTEGER NOT NULL)");
                try {
                    // Only the first selected source is used.
                    Cursor it = db.x("SELECT component_name FROM sources WHERE selected=1");
                    try {
                        Cursor cursor = it;
                        if (cursor.moveToFirst()) {
                            ComponentName componentName = ComponentName.unflattenFromString(cursor.getString(0));
                            // An unparseable component name throws NullPointerException, which the
                            // NameNotFoundException handler below does not catch.
                            Intrinsics.checkNotNull(componentName);
                            // 128 is GET_META_DATA, needed for metaData to be filled in.
                            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(componentName, 128);
                            Intrinsics.checkNotNull(serviceInfo);
                            BaseBundle bundle = serviceInfo.metaData;
                            if (bundle != null) {
                                String replacement = bundle.getString("replacement");
                                // A missing or empty replacement leaves the provider table empty.
                                if (replacement != null && replacement.length() != 0) {
                                    // The replacement is tried as an authority first. Failing
                                    // that, it is tried as a class name inside the service's
                                    // package.
                                    ProviderInfo info = context.getPackageManager().resolveContentProvider(replacement, 0);
                                    if (info == null) {
                                        ComponentName cmp = ComponentName.unflattenFromString(serviceInfo.packageName + '/' + replacement);
                                        info = cmp != null ? context.getPackageManager().getProviderInfo(cmp, 0) : null;
                                    }
                                    if (info != null) {
                                        // A migrated provider always starts with
                                        // supportsNextArtwork false.
                                        db.p("INSERT INTO provider (authority, supportsNextArtwork) VALUES (?, ?)", new Object[]{info.authority, false});
                                    }
                                }
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                        it.close();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseHelper.closeSuppressed(it, th);
                            throw th2;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // The old artwork rows are discarded, not converted, whether or not a provider was
                // found.
                db.n("DROP TABLE artwork");
                db.n("CREATE TABLE artwork (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,providerAuthority TEXT NOT NULL,imageUri TEXT NOT NULL,title TEXT,byline TEXT,attribution TEXT,metaFont TEXT NOT NULL,date_added INTEGER NOT NULL)");
                db.n("CREATE INDEX index_Artwork_providerAuthority ON artwork (providerAuthority)");
                new File(context.getFilesDir(), "artwork").delete();
            }
            return;
            case 1: {
                // Rebuilds provider keyed by authority instead of component name, through a second
                // table and a rename.
                db.n("CREATE TABLE provider2 (authority TEXT PRIMARY KEY NOT NULL,supportsNextArtwork INTEGER NOT NULL)");
                try {
                    Cursor it2 = db.x("SELECT componentName, supportsNextArtwork FROM provider");
                    try {
                        Cursor cursor2 = it2;
                        // Only the first provider row is copied. An uninstalled package skips the
                        // copy, and the old table is still dropped below.
                        if (cursor2.moveToFirst()) {
                            ComponentName componentName2 = ComponentName.unflattenFromString(cursor2.getString(0));
                            Intrinsics.checkNotNull(componentName2);
                            int supportsNextArtwork = cursor2.getInt(1);
                            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(componentName2, 0);
                            Intrinsics.checkNotNull(providerInfo);
                            db.p("INSERT INTO provider2 (authority, supportsNextArtwork) VALUES (?, ?)", new Object[]{providerInfo.authority, supportsNextArtwork});
                        }
                        Unit unit2 = Unit.INSTANCE;
                        it2.close();
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } catch (Throwable th4) {
                            CloseHelper.closeSuppressed(it2, th3);
                            throw th4;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                }
                db.n("DROP TABLE provider");
                db.n("ALTER TABLE provider2 RENAME TO provider");
                db.n("CREATE TABLE artwork2 (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,providerAuthority TEXT NOT NULL,imageUri TEXT NOT NULL,title TEXT,byline TEXT,attribution TEXT,metaFont TEXT NOT NULL,date_added INTEGER NOT NULL)");
                // Artwork rows keep their _id. The provider component becomes its authority.
                Cursor it3 = db.x("SELECT _id, providerComponentName, imageUri, title, byline, attribution, metaFont, date_added FROM artwork");
                try {
                    Cursor cursor3 = it3;
                    while (cursor3.moveToNext()) {
                        long id = cursor3.getLong(0);
                        ComponentName componentName3 = ComponentName.unflattenFromString(cursor3.getString(1));
                        Intrinsics.checkNotNull(componentName3);
                        String imageUri = cursor3.getString(2);
                        String title = cursor3.getString(3);
                        String byline = cursor3.getString(4);
                        String attribution = cursor3.getString(5);
                        String metaFont = cursor3.getString(6);
                        long dateAdded = cursor3.getLong(7);
                        try {
                            ProviderInfo providerInfo2 = context.getPackageManager().getProviderInfo(componentName3, 0);
                            Intrinsics.checkNotNull(providerInfo2);
                            db.p("INSERT INTO artwork2 (_id, providerAuthority, imageUri, title, byline, attribution, metaFont, date_added) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{Long.valueOf(id), providerInfo2.authority, imageUri, title, byline, attribution, metaFont, Long.valueOf(dateAdded)});
                        } catch (PackageManager.NameNotFoundException th5) {
                        }
                    }
                    Unit unit3 = Unit.INSTANCE;
                } catch (Throwable th6) {
                    try {
                        throw th6;
                    } finally {
                        // On failure the cursor is closed here. On success it is closed after the
                        // loop.
                        CloseHelper.closeSuppressed(it3, th6);
                    }
                }
                it3.close();
                db.n("DROP TABLE artwork");
                db.n("ALTER TABLE artwork2 RENAME TO artwork");
                // Dropping the old table removed its index, so the index is recreated on the
                // renamed one.
                db.n("CREATE INDEX index_Artwork_providerAuthority ON artwork (providerAuthority)");
            }
            return;
            case 2:
                // When b is at least 10 the flag goes into the Preference table. Otherwise it goes
                // into the preferences file.
                if (b >= 10) {
                    db.p("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", new Object[]{"reschedule_needed", 1});
                } else context.getSharedPreferences("androidx.work.util.preferences", 0).edit()
                        .putBoolean("reschedule_needed", true).apply();
        }
    }
}
