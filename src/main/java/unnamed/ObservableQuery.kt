/*
 * Supplies pages of chosen photos to Paging through Room's limit/offset source, which invalidates
 * itself when any of the given tables change. Only the conversion of rows to items is overridden.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import com.google.android.apps.muzei.gallery.ChosenPhoto
import com.google.android.apps.muzei.gallery.ChosenPhotoDao

/** Pages of the chosen photos, refreshed when [tables] change. */
class ObservableQuery(
    query: RoomRawQuery,
    val dao: ChosenPhotoDao,
    database: RoomDatabase,
    tables: Array<String>
) : LimitOffsetPagingSource<ChosenPhoto>(query, database, *tables) {
    /**
     * Each page is read read-only and outside a transaction, with UriCursorMapper turning the rows
     * into items.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<ChosenPhoto> =
        performSuspending(db, true, false, UriCursorMapper(limitOffsetQuery, 0.toByte())) as List<ChosenPhoto>
}
