/*
 * Carries two operands and an id and, on invoke, runs one artwork database task chosen by the id:
 * a raw SELECT on the artwork table built from query arguments, a lookup of one artwork for a
 * content URI, or a delete by artwork id. Any other id throws IllegalArgumentException naming it.
 * Nothing touches the database until invoke runs.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.android.apps.muzei.provider.MuzeiProvider;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.android.apps.muzei.room.Artwork;
import com.google.android.apps.muzei.room.ArtworkDao;
import com.google.android.apps.muzei.room.MuzeiDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of many small actions picked by switchId. first and second are its two
 * operands, and their real types depend on switchId, so a mismatched pair fails with
 * ClassCastException in invoke.
 */
public final class SwitchTask implements Function0<Object> {

    public final Object first;
    public final Object second;
    public final byte switchId;

    @Override
    public final Object invoke() {
        switch (switchId) {
            case 3 -> {
                Context context = (Context) this.first;
                var queryArgs = (ContentBuilder) this.second;

                MuzeiDatabase database = MuzeiDatabase.Companion.getInstance(context);

                // Builds SELECT <columns or *> FROM artwork [WHERE selection] [ORDER BY
                // sortOrder]; for example projection {_id, title}, selection "title = ?" and no
                // sort order give "SELECT _id, title FROM artwork WHERE title = ?".
                StringBuilder sqlBuilder = new StringBuilder(120);
                sqlBuilder.append("SELECT ");

                String[] projection = queryArgs.projection;
                if (projection == null || projection.length == 0) {
                    sqlBuilder.append("* ");
                } else {
                    String column;
                    for (int i = 0, count = projection.length; i < count; i++) {
                        column = projection[i];
                        if (i > 0) {
                            sqlBuilder.append(", ");
                        }
                        sqlBuilder.append(column);
                    }
                    sqlBuilder.append(' ');
                }
                sqlBuilder.append("FROM artwork");

                String selection = queryArgs.selection;
                if (selection != null && selection.length() != 0) {
                    sqlBuilder.append(" WHERE ");
                    sqlBuilder.append(selection);
                }

                String orderBy = queryArgs.sortOrder;
                if (orderBy != null && orderBy.length() != 0) {
                    sqlBuilder.append(" ORDER BY ");
                    sqlBuilder.append(orderBy);
                }

                String sql = sqlBuilder.toString();
                // The selection text is appended as is, while selectionArgs are bound separately
                // as the query's arguments.
                var query = new SimpleSQLiteQuery(sql, queryArgs.selectionArgs);
                // Room's checks on the calling thread and on a suspending transaction run before
                // the query; the returned cursor is left open for the caller to read and close.
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                return database.getOpenHelper().getWritableDatabase().query(query);
            }
            case 4 -> {
                Uri uri = (Uri) this.first;
                var dao = (ArtworkDao) this.second;
                Artwork artwork;
                // Match code 1 from MuzeiProvider.uriMatcher loads the artwork through
                // DBUtil.performBlocking with an ArtworkQueryFunction; any other URI is parsed for
                // a trailing numeric id.
                if (MuzeiProvider.uriMatcher.match(uri) == 1) {
                    artwork = (Artwork) DBUtil.performBlocking(dao.database, true, false, new ArtworkQueryFunction((byte) 27));
                } else {
                    // parseId throws NumberFormatException if the last path segment is not a
                    // number.
                    long id = ContentUris.parseId(uri);

                    artwork = dao.getArtworkById(id);
                }
                return artwork;
            }
            case 5 -> {
                ArtworkDao dao = (ArtworkDao) this.first;
                Artwork artwork = (Artwork) this.second;

                // Only the artwork's id is used, so the other fields of the passed Artwork do not
                // matter.
                dao.deleteById(artwork.id);
                return Unit.INSTANCE;
            }
            default -> throw new IllegalArgumentException("switchId " + switchId);
        }


    }
    /**
     * switchId must match the operand types that case expects in invoke.
     */
    public SwitchTask(Object first, Object second, byte switchId) {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
    }
}
