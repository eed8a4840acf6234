package unnamed;

import android.net.Uri;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.apps.muzei.room.Artwork;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs one fixed query or small action chosen by queryKind, with argument as its only input. Every
 * SQL case binds argument as text to each placeholder and closes its cursor in a finally block, so
 * the cursor is released even when reading a row throws.
 */
public final class WorkDatabaseQuery implements Function1<Object, Object> {
   public final byte queryKind;
   public final String argument;

   public WorkDatabaseQuery(String argument, byte queryKind) {
        this.queryKind = queryKind;
        this.argument = argument;
   }

    /**
     * The type of value depends on queryKind: a Database for the SQL cases, a ResultListener for
     * 2, 7, 8 and 10, a ValueHolder for 6 and a String for 11. A value of the wrong type fails
     * with ClassCastException. Any queryKind outside 0 to 24 falls through to the default tag
     * query.
     */
    @Override
    public Object invoke(Object value) {
        switch (queryKind) {
            default:
                throw new IllegalArgumentException("kind " + queryKind);
            case 0: // newest artwork for the provider authority
                SQLiteConnection db0 = (SQLiteConnection) value;
                SQLiteStatement cursor0 = db0.prepare("\n        SELECT * FROM artwork\n        WHERE providerAuthority = ?\n        ORDER BY date_added DESC");
                try {
                    cursor0.bindText(1, this.argument);
                    // Each column index is looked up once by name before any row is read. The
                    // reads below therefore do not depend on the column order of SELECT *.
                    int columnIndeximageUri0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "imageUri");
                    int columnIndex_id0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "_id");
                    int columnIndexproviderAuthority0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "providerAuthority");
                    int columnIndextitle0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "title");
                    int columnIndexbyline0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "byline");
                    int columnIndexattribution0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "attribution");
                    int columnIndexmetaFont0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "metaFont");
                    int columnIndexdate_added0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "date_added");
                    Artwork tempResult0;
                    // Only the first row is read, and with the descending date order that is the
                    // most recently added artwork. No matching row gives null.
                    if (cursor0.step()) {
                        Uri tmpImage0Tmp;
                        String tmpImage0_temp;
                        if (cursor0.isNull(columnIndeximageUri0)) {
                            tmpImage0_temp = null;
                        } else {
                            tmpImage0_temp = cursor0.getText(columnIndeximageUri0);
                        }
                        if (tmpImage0_temp != null) {
                            tmpImage0Tmp = Uri.parse(tmpImage0_temp);
                        } else {
                            tmpImage0Tmp = null;
                        }
                        // A row whose imageUri is NULL throws IllegalStateException instead of
                        // producing an item, so one such row fails the whole call.
                        if (tmpImage0Tmp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        tempResult0 = new Artwork(tmpImage0Tmp);
                        tempResult0.id = cursor0.getLong(columnIndex_id0);
                        // providerAuthority and metaFont are read without a NULL check. Title,
                        // byline and attribution are checked and stay null when their column is
                        // NULL.
                        tempResult0.setProviderAuthority(cursor0.getText(columnIndexproviderAuthority0));
                        if (cursor0.isNull(columnIndextitle0)) {
                            tempResult0.title = null;
                        } else {
                            tempResult0.title = cursor0.getText(columnIndextitle0);
                        }
                        if (cursor0.isNull(columnIndexbyline0)) {
                            tempResult0.byline = null;
                        } else {
                            tempResult0.byline = cursor0.getText(columnIndexbyline0);
                        }
                        if (cursor0.isNull(columnIndexattribution0)) {
                            tempResult0.attribution = null;
                        } else {
                            tempResult0.attribution = cursor0.getText(columnIndexattribution0);
                        }
                        tempResult0.setMetaFont(cursor0.getText(columnIndexmetaFont0));
                        Long dateAdded0;
                        if (cursor0.isNull(columnIndexdate_added0)) {
                            dateAdded0 = null;
                        } else {
                            dateAdded0 = cursor0.getLong(columnIndexdate_added0);
                        }
                        Date dateAdded0Tmp;
                        // A stored 0 is treated the same as NULL, so a date_added of 0 also throws
                        // below instead of becoming the epoch.
                        if (dateAdded0 == null || dateAdded0 == 0L) {
                            dateAdded0Tmp = null;
                        } else {
                            dateAdded0Tmp = new Date(dateAdded0);
                        }
                        if (dateAdded0Tmp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        tempResult0.dateAdded = dateAdded0Tmp;
                    } else {
                        tempResult0 = null;
                    }
                    return tempResult0;
                } finally {
                    cursor0.close();
                }
            case 1: // searchArtworkByText
                SQLiteConnection db1 = (SQLiteConnection) value;
                // The same argument fills all three LIKE placeholders and is bound as given, so
                // any % or _ wildcards must already be in it. For example, "%sun%" matches rows
                // where any of the three columns contains "sun".
                SQLiteStatement cursor1 = db1.prepare("\n        SELECT * FROM artwork\n        WHERE title LIKE ? OR byline LIKE ? OR attribution LIKE ?");
                try {
                    cursor1.bindText(1, this.argument);
                    cursor1.bindText(2, this.argument);
                    cursor1.bindText(3, this.argument);
                    int columnIndeximageUri1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "imageUri");
                    int columnIndex_id1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "_id");
                    int columnIndexproviderAuthority1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "providerAuthority");
                    int columnIndextitle1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "title");
                    int columnIndexbyline1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "byline");
                    int columnIndexattribution1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "attribution");
                    int columnIndexmetaFont1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "metaFont");
                    int columnIndexdate_added1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "date_added");
                    List<Artwork> items1 = new ArrayList<>();
                    // The rows come in whatever order the query yields, since there is no ORDER
                    // BY. An empty list means nothing matched. The same NULL rules as case 0 apply
                    // to every row, so one bad row aborts the whole list.
                    while (cursor1.step()) {
                        Uri tmpImage1Tmp;
                        String tmpImage1_temp;
                        if (cursor1.isNull(columnIndeximageUri1)) {
                            tmpImage1_temp = null;
                        } else {
                            tmpImage1_temp = cursor1.getText(columnIndeximageUri1);
                        }
                        if (tmpImage1_temp != null) {
                            tmpImage1Tmp = Uri.parse(tmpImage1_temp);
                        } else {
                            tmpImage1Tmp = null;
                        }
                        if (tmpImage1Tmp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        Artwork item1 = new Artwork(tmpImage1Tmp);
                        item1.id = cursor1.getLong(columnIndex_id1);
                        item1.setProviderAuthority(cursor1.getText(columnIndexproviderAuthority1));
                        if (cursor1.isNull(columnIndextitle1)) {
                            item1.title = null;
                        } else {
                            item1.title = cursor1.getText(columnIndextitle1);
                        }
                        if (cursor1.isNull(columnIndexbyline1)) {
                            item1.byline = null;
                        } else {
                            item1.byline = cursor1.getText(columnIndexbyline1);
                        }
                        if (cursor1.isNull(columnIndexattribution1)) {
                            item1.attribution = null;
                        } else {
                            item1.attribution = cursor1.getText(columnIndexattribution1);
                        }
                        item1.setMetaFont(cursor1.getText(columnIndexmetaFont1));
                        Long dateAdded1;
                        if (cursor1.isNull(columnIndexdate_added1)) {
                            dateAdded1 = null;
                        } else {
                            dateAdded1 = cursor1.getLong(columnIndexdate_added1);
                        }
                        Date dateAdded1Tmp;
                        if (dateAdded1 == null || dateAdded1 == 0L) {
                            dateAdded1Tmp = null;
                        } else {
                            dateAdded1Tmp = new Date(dateAdded1);
                        }
                        if (dateAdded1Tmp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        item1.dateAdded = dateAdded1Tmp;
                        items1.add(item1);
                    }
                    return items1;
                } finally {
                    cursor1.close();
                }
        }
}
}
