/*
 * Runs one of two artwork reads, chosen by queryKind, on the SQLiteConnection passed to invoke,
 * with argument bound to every placeholder. Kind 0 returns the artwork with the latest date_added
 * for one provider authority, or null when there is none. Kind 1 returns every artwork whose
 * title, byline or attribution matches argument as a LIKE pattern. Both look up column positions
 * by name and map each row into an Artwork with the same null rules. Both also close the statement
 * in a finally block, whether they return or throw.
 */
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
 * Implements Kotlin's Function1, so an instance can go wherever a one-argument function is
 * expected; which query it runs is fixed when it is built.
 */
public final class WorkDatabaseQuery implements Function1<Object, Object> {
   /**
    * Selects the query in invoke; only 0 and 1 are accepted.
    */
   public final byte queryKind;
   /**
    * Provider authority for kind 0, LIKE pattern for kind 1.
    */
   public final String argument;

   /**
    * The argument comes before the kind, the reverse of the field order.
    */
   public WorkDatabaseQuery(String argument, byte queryKind) {
        this.queryKind = queryKind;
        this.argument = argument;
   }

    /**
     * value is the SQLiteConnection that kinds 0 and 1 query; a value of another type fails with
     * ClassCastException. Any other queryKind throws IllegalArgumentException.
     */
    @Override
    public Object invoke(Object value) {
        switch (queryKind) {
            default:
                throw new IllegalArgumentException("kind " + queryKind);
            case 0: // newest artwork for the provider authority
                SQLiteConnection connection0 = (SQLiteConnection) value;
                // Rows are sorted newest first and only the first step is read, so this yields the
                // newest row; rows tied on date_added come back in whatever order SQLite picks.
                SQLiteStatement cursor0 = connection0.prepare("\n        SELECT * FROM artwork\n        WHERE providerAuthority = ?\n        ORDER BY date_added DESC");
                try {
                    // Parameter indexes are 1-based.
                    cursor0.bindText(1, this.argument);
                    // Room's helper throws when the result lacks a named column, so a schema
                    // mismatch fails here before any row is read.
                    int imageUriIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "imageUri");
                    int idIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "_id");
                    int providerAuthorityIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "providerAuthority");
                    int titleIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "title");
                    int bylineIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "byline");
                    int attributionIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "attribution");
                    int metaFontIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "metaFont");
                    int dateAddedIndex0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor0, "date_added");
                    Artwork artwork0;
                    // No matching row leaves artwork0 null, which is what the caller gets.
                    if (cursor0.step()) {
                        Uri imageUri0;
                        String imageUriText0;
                        // Uri.parse is reached only for non-null text, so the check below fires
                        // only for a NULL imageUri column, which throws IllegalStateException
                        // instead of yielding an Artwork.
                        if (cursor0.isNull(imageUriIndex0)) {
                            imageUriText0 = null;
                        } else {
                            imageUriText0 = cursor0.getText(imageUriIndex0);
                        }
                        if (imageUriText0 != null) {
                            imageUri0 = Uri.parse(imageUriText0);
                        } else {
                            imageUri0 = null;
                        }
                        if (imageUri0 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        artwork0 = new Artwork(imageUri0);
                        artwork0.id = cursor0.getLong(idIndex0);
                        // providerAuthority and metaFont are read without an isNull check, unlike
                        // title, byline and attribution, which become null for NULL columns.
                        artwork0.setProviderAuthority(cursor0.getText(providerAuthorityIndex0));
                        if (cursor0.isNull(titleIndex0)) {
                            artwork0.title = null;
                        } else {
                            artwork0.title = cursor0.getText(titleIndex0);
                        }
                        if (cursor0.isNull(bylineIndex0)) {
                            artwork0.byline = null;
                        } else {
                            artwork0.byline = cursor0.getText(bylineIndex0);
                        }
                        if (cursor0.isNull(attributionIndex0)) {
                            artwork0.attribution = null;
                        } else {
                            artwork0.attribution = cursor0.getText(attributionIndex0);
                        }
                        artwork0.setMetaFont(cursor0.getText(metaFontIndex0));
                        Long dateAdded0;
                        if (cursor0.isNull(dateAddedIndex0)) {
                            dateAdded0 = null;
                        } else {
                            dateAdded0 = cursor0.getLong(dateAddedIndex0);
                        }
                        Date date0;
                        // Zero is treated like NULL: a date_added of 0 gives no Date, so the check
                        // below throws; a value of 5000 becomes the Date 5000 ms after the epoch.
                        if (dateAdded0 == null || dateAdded0 == 0L) {
                            date0 = null;
                        } else {
                            date0 = new Date(dateAdded0);
                        }
                        if (date0 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        artwork0.dateAdded = date0;
                    } else {
                        artwork0 = null;
                    }
                    return artwork0;
                } finally {
                    // Closing in finally releases the statement on a normal return and on a thrown
                    // IllegalStateException alike.
                    cursor0.close();
                }
            case 1: // searchArtworkByText
                SQLiteConnection connection1 = (SQLiteConnection) value;
                // argument is used as the pattern as-is, so any % or _ wildcards must already be
                // in it; for example "%sun%" matches a title, byline or attribution containing
                // sun. A NULL column never satisfies LIKE, so a row with all three NULL is never
                // returned.
                SQLiteStatement cursor1 = connection1.prepare("\n        SELECT * FROM artwork\n        WHERE title LIKE ? OR byline LIKE ? OR attribution LIKE ?");
                try {
                    // The same pattern is bound to all three placeholders.
                    cursor1.bindText(1, this.argument);
                    cursor1.bindText(2, this.argument);
                    cursor1.bindText(3, this.argument);
                    int imageUriIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "imageUri");
                    int idIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "_id");
                    int providerAuthorityIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "providerAuthority");
                    int titleIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "title");
                    int bylineIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "byline");
                    int attributionIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "attribution");
                    int metaFontIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "metaFont");
                    int dateAddedIndex1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor1, "date_added");
                    // With no ORDER BY, list order follows SQLite's scan; when nothing matches,
                    // the result is an empty list, not null.
                    List<Artwork> artworks1 = new ArrayList<>();
                    while (cursor1.step()) {
                        Uri imageUri1;
                        String imageUriText1;
                        if (cursor1.isNull(imageUriIndex1)) {
                            imageUriText1 = null;
                        } else {
                            imageUriText1 = cursor1.getText(imageUriIndex1);
                        }
                        if (imageUriText1 != null) {
                            imageUri1 = Uri.parse(imageUriText1);
                        } else {
                            imageUri1 = null;
                        }
                        // One row with a NULL imageUri throws and discards every Artwork built so
                        // far.
                        if (imageUri1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                        }
                        Artwork artwork1 = new Artwork(imageUri1);
                        artwork1.id = cursor1.getLong(idIndex1);
                        artwork1.setProviderAuthority(cursor1.getText(providerAuthorityIndex1));
                        if (cursor1.isNull(titleIndex1)) {
                            artwork1.title = null;
                        } else {
                            artwork1.title = cursor1.getText(titleIndex1);
                        }
                        if (cursor1.isNull(bylineIndex1)) {
                            artwork1.byline = null;
                        } else {
                            artwork1.byline = cursor1.getText(bylineIndex1);
                        }
                        if (cursor1.isNull(attributionIndex1)) {
                            artwork1.attribution = null;
                        } else {
                            artwork1.attribution = cursor1.getText(attributionIndex1);
                        }
                        artwork1.setMetaFont(cursor1.getText(metaFontIndex1));
                        Long dateAdded1;
                        if (cursor1.isNull(dateAddedIndex1)) {
                            dateAdded1 = null;
                        } else {
                            dateAdded1 = cursor1.getLong(dateAddedIndex1);
                        }
                        Date date1;
                        // Same zero-as-missing rule as kind 0.
                        if (dateAdded1 == null || dateAdded1 == 0L) {
                            date1 = null;
                        } else {
                            date1 = new Date(dateAdded1);
                        }
                        if (date1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        artwork1.dateAdded = date1;
                        artworks1.add(artwork1);
                    }
                    return artworks1;
                } finally {
                    cursor1.close();
                }
        }
}
}
