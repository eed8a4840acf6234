/*
 * Room migration that rewrites the artwork database for one of two schema steps, chosen by kind.
 * Kind 0 (versions 6 to 8) creates a provider table and seeds it with the authority named by the
 * selected source's "replacement" metadata. It then recreates the artwork table empty and deletes
 * the artwork entry under the app files directory. Kind 1 (versions 7 to 8) rebuilds the provider
 * and artwork tables so that their rows refer to a provider authority instead of a flattened
 * component name, and copies the existing rows. Both steps resolve names through the
 * PackageManager and treat a component that cannot be found as nothing to copy; any other kind
 * throws IllegalArgumentException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.BaseBundle;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One schema migration step. The byte passed in selects which migration migrate performs and which
 * version range goes to the superclass.
 */
public final class ContextMigration extends Migration {

    // Selects which of the migrations below this instance performs.
    public final byte kind;
    /**
     * Supplies the PackageManager used to resolve components and the files directory that kind 0
     * clears.
     */
    public final Context context;

    public ContextMigration(Context context, byte kind) {
        // Kind 1 maps to versions 7 to 8, kind 3 to 9 to 10, and every other kind to 6 to 8, so
        // kind 0 gets 6 to 8.
        super(kind == 1 ? 7 : kind == 3 ? 9 : 6, kind == 1 ? 8 : kind == 3 ? 10 : 8);
        this.kind = kind;
        this.context = context;
    }


    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Dereferences db, so a null database fails here with NullPointerException before any SQL
        // runs.
        db.getClass();
        switch (kind) {
            default:
                // Only kinds 0 and 1 have a migration body; every other value ends here.
                throw new IllegalArgumentException("kind " + kind);
            case 0: {
                db.execSQL("CREATE TABLE provider (authority TEXT PRIMARY KEY NOT NULL,supportsNextArtwork INTEGER NOT NULL)");
                try {
                    // Only the first selected row is used, so at most one provider row is
                    // inserted.
                    Cursor cursor = db.query("SELECT component_name FROM sources WHERE selected=1");
                    try {
                        if (cursor.moveToFirst()) {
                            // A string that does not unflatten gives null, and checkNotNull then
                            // throws NullPointerException; the NameNotFoundException handler below
                            // does not catch it, so the migration fails.
                            ComponentName componentName = ComponentName.unflattenFromString(cursor.getString(0));
                            Intrinsics.checkNotNull(componentName);
                            // GET_META_DATA is needed for metaData to be filled in.
                            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
                            Intrinsics.checkNotNull(serviceInfo);
                            BaseBundle bundle = serviceInfo.metaData;
                            if (bundle != null) {
                                String replacement = bundle.getString("replacement");
                                if (replacement != null && replacement.length() != 0) {
                                    // The replacement is first tried as a content provider
                                    // authority.
                                    ProviderInfo info = context.getPackageManager().resolveContentProvider(replacement, 0);
                                    if (info == null) {
                                        // If it is not an authority, it is tried as a class in the
                                        // service's own package: package p with replacement .Art
                                        // gives p/.Art, which unflattens to class p.Art.
                                        ComponentName cmp = ComponentName.unflattenFromString(serviceInfo.packageName + '/' + replacement);
                                        info = cmp != null ? context.getPackageManager().getProviderInfo(cmp, 0) : null;
                                    }
                                    if (info != null) {
                                        // The seeded provider starts with supportsNextArtwork
                                        // false.
                                        db.execSQL("INSERT INTO provider (authority, supportsNextArtwork) VALUES (?, ?)", new Object[]{info.authority, false});
                                    }
                                }
                            }
                        }
                        cursor.close();
                    } catch (Throwable thrown) {
                        try {
                            throw thrown;
                        } catch (Throwable rethrown) {
                            // closeFinally closes the cursor and keeps the original throwable as
                            // the one that propagates, even if close also fails.
                            CloseableKt.closeFinally(cursor, thrown);
                            throw rethrown;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Reached whether or not a provider was found, because a missing service, provider
                // or component only skips the insert; the old artwork rows are discarded rather
                // than copied.
                db.execSQL("DROP TABLE artwork");
                db.execSQL("CREATE TABLE artwork (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,providerAuthority TEXT NOT NULL,imageUri TEXT NOT NULL,title TEXT,byline TEXT,attribution TEXT,metaFont TEXT NOT NULL,date_added INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX index_Artwork_providerAuthority ON artwork (providerAuthority)");
                // The recreated table starts empty, so the stored artwork entry under the files
                // directory is removed along with it.
                new File(context.getFilesDir(), "artwork").delete();
            }
            return;
            case 1: {
                // provider2 is built beside the old table because provider is still read below,
                // and the name cannot be reused until the old table is dropped.
                db.execSQL("CREATE TABLE provider2 (authority TEXT PRIMARY KEY NOT NULL,supportsNextArtwork INTEGER NOT NULL)");
                try {
                    // As in kind 0, only the first row is migrated; its supportsNextArtwork value
                    // is carried over unchanged.
                    Cursor cursor = db.query("SELECT componentName, supportsNextArtwork FROM provider");
                    try {
                        if (cursor.moveToFirst()) {
                            ComponentName componentName = ComponentName.unflattenFromString(cursor.getString(0));
                            Intrinsics.checkNotNull(componentName);
                            int supportsNextArtwork = cursor.getInt(1);
                            // A component that is not installed throws NameNotFoundException,
                            // which skips the insert and leaves provider2 empty.
                            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(componentName, 0);
                            Intrinsics.checkNotNull(providerInfo);
                            db.execSQL("INSERT INTO provider2 (authority, supportsNextArtwork) VALUES (?, ?)", new Object[]{providerInfo.authority, supportsNextArtwork});
                        }
                        cursor.close();
                    } catch (Throwable thrown) {
                        try {
                            throw thrown;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(cursor, thrown);
                            throw rethrown;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // The drop must come before the rename, which would otherwise clash with the
                // existing provider table.
                db.execSQL("DROP TABLE provider");
                db.execSQL("ALTER TABLE provider2 RENAME TO provider");
                db.execSQL("CREATE TABLE artwork2 (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,providerAuthority TEXT NOT NULL,imageUri TEXT NOT NULL,title TEXT,byline TEXT,attribution TEXT,metaFont TEXT NOT NULL,date_added INTEGER NOT NULL)");
                // Every artwork row is copied, with its component name replaced by that provider's
                // authority.
                Cursor cursor = db.query("SELECT _id, providerComponentName, imageUri, title, byline, attribution, metaFont, date_added FROM artwork");
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        ComponentName componentName = ComponentName.unflattenFromString(cursor.getString(1));
                        Intrinsics.checkNotNull(componentName);
                        String imageUri = cursor.getString(2);
                        String title = cursor.getString(3);
                        String byline = cursor.getString(4);
                        String attribution = cursor.getString(5);
                        String metaFont = cursor.getString(6);
                        long dateAdded = cursor.getLong(7);
                        // This per-row handler drops only the rows whose provider cannot be found;
                        // the other rows are still copied with their original _id.
                        try {
                            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(componentName, 0);
                            Intrinsics.checkNotNull(providerInfo);
                            db.execSQL("INSERT INTO artwork2 (_id, providerAuthority, imageUri, title, byline, attribution, metaFont, date_added) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{id, providerInfo.authority, imageUri, title, byline, attribution, metaFont, dateAdded});
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                } catch (Throwable thrown) {
                    try {
                        throw thrown;
                    } finally {
                        // Closes the cursor on the failure path, and the throwable then leaves
                        // migrate.
                        CloseableKt.closeFinally(cursor, thrown);
                    }
                }
                // Closes the cursor on the normal path before the old table is dropped.
                cursor.close();
                db.execSQL("DROP TABLE artwork");
                db.execSQL("ALTER TABLE artwork2 RENAME TO artwork");
                // The index is created after the rename because the old index of that name goes
                // away with the dropped artwork table.
                db.execSQL("CREATE INDEX index_Artwork_providerAuthority ON artwork (providerAuthority)");
            }
            return;
        }
    }
}
