package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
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
 * Runs one of many small actions picked by switchId. byteMarker and useBackdrop are its two
 * operands, and their real types depend on switchId, so a mismatched pair fails with
 * ClassCastException in compute.
 */
public final class SwitchTask implements Function0<Object> {

    public final Object byteMarker;
    public final Object useBackdrop;
    public final byte switchId;

    /**
     * Each case casts both operands to the types it expects. Cases that act only by side effect
     * return Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        switch (switchId) {
            case 3 -> {
                Context context = (Context) this.byteMarker;
                var querygeneral = (ContentBuilder) this.useBackdrop;
                UriMatcher TERM_LOW = MuzeiProvider.uriMatcher;

                MuzeiDatabase database = MuzeiDatabase.Companion.getInstance(context);

                // 120 is only the starting capacity; the builder grows for longer queries.
                StringBuilder querystaticbuilder = new StringBuilder(120);
                querystaticbuilder.append("SELECT ");

                String[] projection = querygeneral.projection;
                if (projection == null || projection.length == 0) {
                    querystaticbuilder.append("* ");
                } else {
                    String operator;
                    for (int i = 0, count = projection.length; i < count; i++) {
                        operator = projection[i];
                        if (i > 0) {
                            querystaticbuilder.append(", ");
                        }
                        querystaticbuilder.append(operator);
                    }
                    // The trailing space separates the last column from FROM.
                    querystaticbuilder.append(' ');
                }
                querystaticbuilder.append("FROM artwork");

                String selection = querygeneral.selection;
                // Selection and sort order go into the SQL text as given. Only selectionArgs
                // travel separately with the query.
                if (selection != null && selection.length() != 0) {
                    querystaticbuilder.append(" WHERE ");
                    querystaticbuilder.append(selection);
                }

                String orderBy = querygeneral.sortOrder;
                if (orderBy != null && orderBy.length() != 0) {
                    querystaticbuilder.append(" ORDER BY ");
                    querystaticbuilder.append(orderBy);
                }

                String query = querystaticbuilder.toString();
                var args = new SimpleSQLiteQuery(query, querygeneral.selectionArgs);
                // Both checks run before the database is opened, so a call from the main thread or
                // from inside a suspending transaction fails before any query.
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                return database.getOpenHelper().getWritableDatabase().query(args);
            }
            case 4 -> {
                Uri uri = (Uri) this.byteMarker;
                var resolverBrush = (ArtworkDao) this.useBackdrop;
                Artwork item;
                // Code 1 queries without an id. Any other URI must end in a numeric id segment.
                if (MuzeiProvider.uriMatcher.match(uri) == 1) {
                    item = (Artwork) DBUtil.performBlocking(resolverBrush.database, true, false, new ArtworkQueryFunction((byte) 27));
                } else {
                    // ContentUris.parseId throws NumberFormatException when the last path segment
                    // is not a number.
                    long itemUri = ContentUris.parseId(uri);

                    item = resolverBrush.getArtworkById(itemUri);
                }
                return item;
            }
            case 5 -> {
                ArtworkDao resolver = (ArtworkDao) this.byteMarker;
                Artwork artwork = (Artwork) this.useBackdrop;

                UriMatcher TERM_LOW = MuzeiProvider.uriMatcher;
                long defaultFlags = artwork.id;
                resolver.deleteById(defaultFlags);
                return Unit.INSTANCE;
            }
            default -> throw new IllegalArgumentException("switchId " + switchId);
        }


    }
    /**
     * id must match the operand types that case expects in compute.
     */
    public SwitchTask(Object obj1, Object obj2, byte id) {
        switchId = id;
        byteMarker = obj1;
        useBackdrop = obj2;
    }
}
