package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class UriCursorMapper implements ScopeAction {
    public final byte mode;
    public final Contract helper;

    public UriCursorMapper(Contract contract, byte mode) {
        this.mode = mode;
        this.helper = contract;
    }

    @Override
    public final Object invoke(Object input) {
        Object last;
        int i = 0;
        byte b = this.mode;
        Contract contract = this.helper;
        switch (b) {
            case 0:
                Database database = (Database) input;
                Cursor2 query = database.query(contract.query);
                contract.reader.read(query);
                try {
                    int columnIndex2 = MiscUtils.getColumnIndex(query, "uri");
                    int columnIndex3 = MiscUtils.getColumnIndex(query, "is_tree_uri");
                    int columnIndex4 = MiscUtils.getColumnIndex(query, "_id");
                    ArrayList arrayList = new ArrayList();
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        Uri parse = string == null ? null : Uri.parse(string);
                        // A null or missing uri column aborts the whole read rather than skipping
                        // the row.
                        if (parse == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        // Any non-zero is_tree_uri value counts as true.
                        UriItem uriItem = new UriItem(((int) query.getLong(columnIndex3)) != 0, parse);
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
                Cursor2 query2 = (Cursor2) input;
                contract.reader.read(query2);
                // This gives 0 when the cursor has no rows. The cursor is left open for the
                // caller.
                last = query2.moveToNext() ? query2.readInt() : i;
                return last;
        }
    }
}
