/*
 * A Room query function whose mode chooses the reader. Mode 0 takes a connection, prepares the
 * query's SQL and binds its arguments. It then maps each row's uri, is_tree_uri and _id columns
 * into a ChosenPhoto and returns them as a list. Other modes take an already prepared statement,
 * bind it, and return the first column of the first row as an int, or 0 when there is no row.
 */
package unnamed;

import android.net.Uri;

import androidx.room.RoomRawQuery;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class UriCursorMapper implements Function1<Object, Object> {
    public final byte mode;
    public final RoomRawQuery query;

    public UriCursorMapper(RoomRawQuery query, byte mode) {
        this.mode = mode;
        this.query = query;
    }

    @Override
    public final Object invoke(Object input) {
        switch (mode) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(query.getSql());
                query.getBindingFunction().invoke(statement);
                // Columns are found by name and getColumnIndexOrThrow throws when one is missing;
                // the finally block closes the statement on success or on any throw.
                try {
                    int uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                    int isTreeUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_tree_uri");
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                    ArrayList photos = new ArrayList();
                    while (statement.step()) {
                        String uriText = statement.isNull(uriIndex) ? null : statement.getText(uriIndex);
                        Uri uri = uriText == null ? null : Uri.parse(uriText);
                        // A NULL uri column fails the whole query instead of skipping the row.
                        if (uri == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        // Any nonzero is_tree_uri becomes true; 1 gives true and 0 gives false.
                        ChosenPhoto photo = new ChosenPhoto(((int) statement.getLong(isTreeUriIndex)) != 0, uri);
                        photo.id = statement.getLong(idIndex);
                        photos.add(photo);
                    }
                    return photos;
                } finally {
                    statement.close();
                }
            default:
                SQLiteStatement countStatement = (SQLiteStatement) input;
                query.getBindingFunction().invoke(countStatement);
                // An empty result yields 0 rather than an exception.
                return countStatement.step() ? countStatement.getInt(0) : 0;
        }
    }
}
