package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.DeadObjectException

import androidx.room.util.performBlocking
import com.google.android.apps.muzei.provider.MuzeiDocumentsProvider
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase

import java.util.ArrayList
import java.util.concurrent.CancellationException

/** Suspend body for four separate tasks; [mode] selects the one that runs. */
internal class DocumentsQueryCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Byte
) {


    suspend fun apply(scope: Any?): Any? {
        return when (mode.toInt()) {
            2 -> queryMatrix()
            else -> throw IllegalArgumentException("mode $mode")
        }
    }

    private suspend fun queryMatrix() {
        val provider = first as MuzeiDocumentsProvider
        val cursor = second as MatrixCursor
        val context = third as Context
        val dao = MuzeiDatabase.getInstance(context).artworkDao()
        val query = fourth as String
        val artworkList = performBlocking(dao.database, true, false, WorkDatabaseQuery(query, 1)) as List<Artwork>
        provider.addArtworkRows(cursor, artworkList)
    }
}
