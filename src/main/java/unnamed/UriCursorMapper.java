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
    public final RoomRawQuery helper;

    public UriCursorMapper(RoomRawQuery contract, byte mode) {
        this.mode = mode;
        this.helper = contract;
    }

    @Override
    public final Object invoke(Object input) {
        Object last;
        int i = 0;
        byte b = this.mode;
        RoomRawQuery contract = this.helper;
        switch (b) {
            case 0:
                SQLiteConnection database = (SQLiteConnection) input;
                SQLiteStatement query = database.prepare(contract.getSql());
                contract.getBindingFunction().invoke(query);
                try {
                    int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(query, "uri");
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(query, "is_tree_uri");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(query, "_id");
                    ArrayList arrayList = new ArrayList();
                    while (query.step()) {
                        String string = query.isNull(columnIndex2) ? null : query.getText(columnIndex2);
                        Uri parse = string == null ? null : Uri.parse(string);
                        // A null or missing uri column aborts the whole read rather than skipping
                        // the row.
                        if (parse == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        // Any non-zero is_tree_uri value counts as true.
                        ChosenPhoto uriItem = new ChosenPhoto(((int) query.getLong(columnIndex3)) != 0, parse);
                        uriItem.id = query.getLong(columnIndex4);
                        arrayList.add(uriItem);
                    }
                    // A query with no rows yields an empty list, not null.
                    last = arrayList;
                    return last;
                } finally {
                    // The cursor is closed even when a null uri throws.
                    query.close();
                }
            default:
                SQLiteStatement query2 = (SQLiteStatement) input;
                contract.getBindingFunction().invoke(query2);
                // This gives 0 when the cursor has no rows. The cursor is left open for the
                // caller.
                last = query2.step() ? query2.getInt(0) : i;
                return last;
        }
    }
}
