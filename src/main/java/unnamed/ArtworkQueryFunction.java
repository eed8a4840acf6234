/*
 * Runs one of six read queries against the artwork table on the SQLiteConnection passed as the
 * callback argument, chosen by the kind fixed at construction. Kind 22 returns up to 100 newest
 * rows as a list, kind 23 returns one row per provider authority, and kinds 24 to 27 run the same
 * join against the provider table and return only its first row or null. Each branch prepares a
 * statement, resolves column indexes by name, steps through the rows mapping each into an Artwork,
 * and closes the statement in a finally block. Any failure, such as a missing column or a NULL
 * image URI or date, propagates unchanged through sneakyThrow.
 */
package unnamed;

import android.net.Uri;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.apps.muzei.room.Artwork;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

/*
 * Groups several single-argument callbacks; {@code kind} selects which one runs.
 */
public final class ArtworkQueryFunction implements Function1<Object, Object> {

    /**
     * Fixed at construction. Kinds 22 to 27 have their own branch; any other value, including a
     * negative byte, runs the default branch, which throws.
     */
    public final byte kind;

    /**
     * There is no range check here, so an unsupported kind is accepted and only fails when invoke
     * runs.
     */
    public ArtworkQueryFunction(final byte kind) {
        this.kind = kind;
    }

    /**
     * For kinds 22 to 27 the argument must be a SQLiteConnection; any other object fails the cast
     * with ClassCastException, which is then rethrown. Each call prepares and closes its own
     * statement, so nothing is held between calls.
     */
    @Override
    public final Object invoke(Object connection) {
        // The try spans the whole switch, so every exception from any branch reaches the single
        // catch at the end.
        try {
            switch(this.kind) {
                default:
                    // The message carries the rejected value; for example, kind 5 gives "kind 5".
                    throw new IllegalArgumentException("kind " + kind);
                case 22: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // Rows come newest first by date_added, capped at 100. With fewer rows all of
                    // them are returned, and an empty table yields an empty list rather than null.
                    final SQLiteStatement cursor = db.prepare("SELECT * FROM artwork ORDER BY date_added DESC LIMIT 100");
                    try {
                        // Indexes are resolved once, by name, before any row is stepped, so the
                        // column order of SELECT * does not matter. A column absent from the
                        // result throws here, before any row is read.
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        // The list is filled row by row. If a later row throws, the partial list
                        // is dropped and nothing is returned.
                        final ArrayList<Artwork> list = new ArrayList<Artwork>();
                        // step moves to the next row and returns false after the last one, which
                        // ends the loop.
                        while (cursor.step()) {
                            String imageUriText;
                            // The column is tested for SQL NULL first, so a missing value becomes
                            // a Java null instead of being read as text.
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                // Uri.parse is reached only for non-null text.
                                imageUri = Uri.parse(imageUriText);
                            }
                            // A single row with a NULL imageUri aborts the whole query here; the
                            // finally block still closes the statement.
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            final Artwork item = new Artwork(imageUri);
                            // _id is read with getLong and has no NULL check.
                            item.id = cursor.getLong(idIndex);
                            // providerAuthority, and metaFont further down, are read with getText
                            // directly and have no NULL check, unlike title, byline and
                            // attribution.
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            // title, byline and attribution each map SQL NULL to a Java null, so
                            // these fields may be null on the returned items.
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            // The value is boxed so that NULL can be told apart from a number. It
                            // goes to Date(long), which reads it as milliseconds since the epoch.
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            // NULL and 0 both leave date null and lead to the exception below. For
                            // example, 0 throws, while 86400000 gives a Date one day after the
                            // epoch.
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            // This point is reached only with a non-null date.
                            item.dateAdded = date;
                            list.add(item);
                        }
                        // The return value is fixed before the finally block runs, so the
                        // statement closes only after the list is complete.
                        return list;
                    }
                    finally {
                        // This runs on a normal return and on any exception inside the try, so the
                        // prepared statement is released on every path after prepare succeeds.
                        cursor.close();
                    }
                }
                case 23: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // The subquery groups rows by providerAuthority. Under SQLite's rule for a
                    // bare column next to max(), it takes the _id of the row with the largest
                    // date_added in each group, and joining on _id then yields that newest full
                    // row. For example, provider rows dated 10 and 20 give only the row dated 20.
                    // Rows with a NULL providerAuthority form one group together. The query has no
                    // ORDER BY, so the list order is not fixed.
                    final SQLiteStatement cursor = db.prepare("\n        SELECT art1.* FROM artwork art1,\n        (SELECT _id, max(date_added) FROM artwork GROUP BY providerAuthority) as art2\n        WHERE art1._id=art2._id");
                    try {
                        // art1.* exposes the artwork columns under their plain names, so the same
                        // name lookups resolve as in the 100-row query.
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        // The list receives one item per group, so its size equals the number of
                        // distinct providerAuthority values, counting NULL once.
                        final ArrayList<Artwork> list = new ArrayList<Artwork>();
                        while (cursor.step()) {
                            String imageUriText;
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                imageUri = Uri.parse(imageUriText);
                            }
                            // The same non-null rules hold here: a single row with a NULL
                            // imageUri, or with a NULL or zero date_added, fails the whole call.
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            final Artwork item = new Artwork(imageUri);
                            item.id = cursor.getLong(idIndex);
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            item.dateAdded = date;
                            list.add(item);
                        }
                        // The list is empty when the artwork table has no rows.
                        return list;
                    }
                    finally {
                        // The statement is closed on success and on failure alike.
                        cursor.close();
                    }
                }
                case 24: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // The inner join keeps only artwork rows whose providerAuthority equals some
                    // authority in the provider table. Rows with no matching provider, or with a
                    // NULL providerAuthority, are skipped. The extra space after the table name
                    // has no effect.
                    final SQLiteStatement cursor = db.prepare("\n        SELECT artwork.* FROM artwork \n        inner join provider on providerAuthority = authority\n        ORDER BY date_added DESC");
                    try {
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        // Holds the single mapped row, or null when the join returns nothing.
                        Artwork result;
                        // Only the first row is read, which the DESC order makes the one with the
                        // largest date_added; the remaining rows are never stepped before close.
                        // Among rows with equal dates, which one comes first is not fixed.
                        if (cursor.step()) {
                            String imageUriText;
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                imageUri = Uri.parse(imageUriText);
                            }
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            final Artwork item = new Artwork(imageUri);
                            item.id = cursor.getLong(idIndex);
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            item.dateAdded = date;
                            result = item;
                        }
                        else {
                            // An empty result is not an error here. It returns null, whereas the
                            // list branches return an empty list.
                            result = null;
                        }
                        return result;
                    }
                    finally {
                        // The statement is released even though the rows after the first were
                        // never read.
                        cursor.close();
                    }
                }
                case 25: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // The statement text and the mapping match kind 24 apart from whitespace, so
                    // the result is the same: the newest joined artwork, or null.
                    final SQLiteStatement cursor = db.prepare("\n        SELECT artwork.* FROM artwork\n        inner join provider on providerAuthority = authority\n        ORDER BY date_added DESC");
                    try {
                        // Only artwork.* is selected, so provider columns never appear in the
                        // result and each name lookup finds exactly one artwork column.
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        Artwork result;
                        if (cursor.step()) {
                            String imageUriText;
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                imageUri = Uri.parse(imageUriText);
                            }
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            final Artwork item = new Artwork(imageUri);
                            item.id = cursor.getLong(idIndex);
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            // A date_added of exactly 0 counts as missing and throws. A negative
                            // value is accepted and gives a Date before the epoch.
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            item.dateAdded = date;
                            result = item;
                        }
                        else {
                            result = null;
                        }
                        return result;
                    }
                    finally {
                        cursor.close();
                    }
                }
                case 26: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // The text is identical to kind 25, so kinds 25 and 26 return the same result
                    // for the same database state.
                    final SQLiteStatement cursor = db.prepare("\n        SELECT artwork.* FROM artwork\n        inner join provider on providerAuthority = authority\n        ORDER BY date_added DESC");
                    try {
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        Artwork result;
                        // If step throws, for example on a database error, the exception passes
                        // through the finally block, which closes the statement, and on to the
                        // outer catch.
                        if (cursor.step()) {
                            String imageUriText;
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                imageUri = Uri.parse(imageUriText);
                            }
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            final Artwork item = new Artwork(imageUri);
                            item.id = cursor.getLong(idIndex);
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            item.dateAdded = date;
                            result = item;
                        }
                        else {
                            // A null result here also means no artwork row matched a provider.
                            result = null;
                        }
                        return result;
                    }
                    finally {
                        cursor.close();
                    }
                }
                case 27: {
                    final SQLiteConnection db = (SQLiteConnection) connection;
                    // The query text is the same as for kinds 25 and 26.
                    final SQLiteStatement cursor = db.prepare("\n        SELECT artwork.* FROM artwork\n        inner join provider on providerAuthority = authority\n        ORDER BY date_added DESC");
                    try {
                        final int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "imageUri");
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int authorityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "providerAuthority");
                        final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "title");
                        final int bylineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "byline");
                        final int attributionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "attribution");
                        final int metaFontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "metaFont");
                        final int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "date_added");
                        Artwork result;
                        if (cursor.step()) {
                            String imageUriText;
                            if (cursor.isNull(imageUriIndex)) {
                                imageUriText = null;
                            }
                            else {
                                imageUriText = cursor.getText(imageUriIndex);
                            }
                            Uri imageUri = null;
                            if (imageUriText != null) {
                                imageUri = Uri.parse(imageUriText);
                            }
                            if (imageUri == null) {
                                throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
                            }
                            // The Artwork is created as soon as the URI is parsed; a later
                            // failure, such as a zero date, discards it before it is returned.
                            final Artwork item = new Artwork(imageUri);
                            item.id = cursor.getLong(idIndex);
                            item.setProviderAuthority(cursor.getText(authorityIndex));
                            if (cursor.isNull(titleIndex)) {
                                item.title = null;
                            }
                            else {
                                item.title = cursor.getText(titleIndex);
                            }
                            if (cursor.isNull(bylineIndex)) {
                                item.byline = null;
                            }
                            else {
                                item.byline = cursor.getText(bylineIndex);
                            }
                            if (cursor.isNull(attributionIndex)) {
                                item.attribution = null;
                            }
                            else {
                                item.attribution = cursor.getText(attributionIndex);
                            }
                            item.setMetaFont(cursor.getText(metaFontIndex));
                            Long dateAddedMillis;
                            if (cursor.isNull(dateAddedIndex)) {
                                dateAddedMillis = null;
                            }
                            else {
                                dateAddedMillis = cursor.getLong(dateAddedIndex);
                            }
                            Date date = null;
                            if (dateAddedMillis != null && dateAddedMillis != 0L) {
                                date = new Date(dateAddedMillis);
                            }
                            if (date == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            item.dateAdded = date;
                            result = item;
                        }
                        else {
                            result = null;
                        }
                        return result;
                    }
                    finally {
                        cursor.close();
                    }
                }
            }
        }
        catch (Throwable thrown) {
            // The caught throwable, whether the IllegalStateException from a NULL column or an
            // SQLite error, is rethrown as the same object and not wrapped. The throw keyword only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check takes place and the original object is
        // thrown, checked exceptions included.
        throw (T) thrown;
    }
}
