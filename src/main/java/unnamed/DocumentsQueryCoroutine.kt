/*
 * Runs one of two suspend tasks chosen by mode, reading its inputs from four untyped fields that
 * each task casts to its own types. Mode 0 reads a provider cursor into a list of BrowseArtwork
 * and sends it to a producer channel. Mode 2 loads Artwork rows through a blocking Room query and
 * adds them to a MatrixCursor. Any other mode throws IllegalArgumentException, and a field of the
 * wrong type fails at its cast with ClassCastException.
 */
package unnamed

import android.content.ContentProviderClient
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.DeadObjectException

import androidx.room.util.performBlocking
import com.google.android.apps.muzei.api.provider.Artwork as SourceArtwork
import com.google.android.apps.muzei.browse.BrowseArtwork
import com.google.android.apps.muzei.provider.MuzeiDocumentsProvider
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive

/** Suspend body for two separate tasks; [mode] selects the one that runs. */
internal class DocumentsQueryCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Byte
) {

    suspend fun apply(scope: Any?): Any? {
        return when (mode.toInt()) {
            // The scope is passed in as CoroutineScope so the cursor loop can stop once the scope
            // is no longer active.
            0 -> queryDocuments(scope as CoroutineScope)
            2 -> queryMatrix()
            else -> throw IllegalArgumentException("mode $mode")
        }
    }

    private suspend fun queryDocuments(scope: CoroutineScope) {
        val args = second as BrowseProviderFragmentArgs
        try {
            val artworks = ArrayList<BrowseArtwork>()
            val client = first as ContentProviderClient
            // The query has no projection or selection, so every row the provider returns is read.
            // A null cursor still leads to an empty list being sent.
            val cursor: Cursor? = client.query(args.contentUri, null, null, null, null)
            cursor?.use {
                val authority = fourth as String?
                while (it.moveToNext() && scope.isActive) {
                    val artwork = SourceArtwork.fromCursor(it)
                    // Each item's URI is the content URI with the row id appended; for example, id
                    // 7 gives a URI ending in /7.
                    val item = BrowseArtwork(ContentUris.withAppendedId(args.contentUri, artwork.id))
                    item.title = artwork.title
                    item.byline = artwork.byline
                    item.attribution = artwork.attribution
                    item.providerAuthority = authority
                    artworks.add(item)
                }
            }
            val sink = third as ProducerScope<List<BrowseArtwork>>
            // If the scope stops being active partway through the loop, the rows read so far are
            // still passed to send.
            sink.send(artworks)
        } catch (e: DeadObjectException) {
            // The remote provider died; nothing is sent.
        }
    }

    private suspend fun queryMatrix() {
        val provider = first as MuzeiDocumentsProvider
        val cursor = second as MatrixCursor
        val context = third as Context
        val dao = MuzeiDatabase.getInstance(context).artworkDao()
        val query = fourth as String
        // performBlocking runs the query against the DAO's database from this suspend function,
        // and the result is cast to a list of Artwork before its rows are added to the cursor.
        val artworkList = performBlocking(dao.database, true, false, WorkDatabaseQuery(query, 1)) as List<Artwork>
        provider.addArtworkRows(cursor, artworkList)
    }
}
