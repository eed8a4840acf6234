/*
 * Runs one of two suspend tasks chosen by mode, casting its inputs from four untyped fields. Mode
 * 1 is built by the secondary constructor. It swaps a Mutator tagged with the caller's Job into
 * the MutatorMutex's holder, interrupts any mutation it displaced, then runs the block under the
 * lock and clears the holder afterwards. Every other mode treats the argument as a NetworkResponse
 * and turns it into a SourceFetchResult, preferring a disk-cache snapshot and falling back to the
 * response body.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.DeadObjectException

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.disk.DiskCache
import coil3.fetch.SourceFetchResult
import coil3.network.NetworkFetcher
import coil3.network.NetworkResponse
import com.google.android.apps.muzei.provider.MuzeiDocumentsProvider
import com.google.android.apps.muzei.room.MuzeiDatabase

import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Suspend body for four separate tasks; [mode] selects the one that runs. */
internal class DocumentsQueryCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Byte
) {

    // mutate ctor
    constructor(mutator: MutatorMutex, block: h01) : this(null, null, mutator, block, 1)

    suspend fun apply(scope: Any?): Any? {
        return when (mode.toInt()) {
            // Only mode 1 mutates; every other value, including 0, goes to fetch.
            1 -> mutate(scope as CoroutineScope)
            else -> fetch(scope as NetworkResponse)
        }
    }


    private suspend fun mutate(scope: CoroutineScope): Any? {
        val mutator = third as MutatorMutex
        val block = fourth as h01
        // Throws if the scope's context has no Job; that job tags this mutation.
        val job = scope.coroutineContext.get(Job.Key)!!
        val item = Mutator(job)
        val holder = mutator.a
        // This is a compare-and-set loop: if another caller changes the holder between get and
        // compareAndSet, the loop rereads it and retries.
        while (true) {
            val current = holder.get() as Mutator?
            if (current != null && MutatePriority.Default.compareTo(MutatePriority.Default) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (holder.compareAndSet(current, item)) {
                // The displaced mutation, if any, is signalled through its Mutator only after this
                // one is installed.
                current?.a?.f(MutationInterruptedException("Mutation interrupted", 1))
                break
            }
        }
        val mutex = mutator.b
        // The lock is taken after the swap, so a newer caller can displace this Mutator while it
        // waits here.
        mutex.lock()
        try {
            return block.invoke()
        } finally {
            // The holder is cleared only while it still holds this Mutator, so a mutation that
            // displaced this one keeps its place.
            while (!holder.compareAndSet(item, null) && holder.get() === item) { /* spin */ }
            mutex.unlock(null)
        }
    }


    private suspend fun fetch(response: NetworkResponse): SourceFetchResult? {
        val cacheResponseRef = third as Ref.ObjectRef
        val snapshotRef = first as Ref.ObjectRef
        val fetcher = second as NetworkFetcher
        val dataSource = DataSource.NETWORK

        // The response is written through the disk cache, and the returned snapshot replaces the
        // previous one in the shared reference.
        snapshotRef.element = fetcher.writeToDiskCache(snapshotRef.element as DiskCache.Snapshot?, cacheResponseRef.element as NetworkResponse?, response)
        NetworkFetcher.f(response)
        val snapshot = snapshotRef.element
        // When a snapshot exists, the result reads from the cache. The MIME type comes from the
        // URL and the cached response's headers, which may be null.
        if (snapshot != null) {
            cacheResponseRef.element = fetcher.toNetworkResponseOrNull(snapshot as DiskCache.Snapshot)
            val current = snapshotRef.element!!
            val snapshotSource = fetcher.toImageSource(current as DiskCache.Snapshot)
            val location = fetcher.url
            val cached = cacheResponseRef.element as NetworkResponse?
            val contentType = cached?.headers?.a()
            val mimeType = NetworkFetcher.getMimeType(location, contentType)
            return SourceFetchResult(snapshotSource, mimeType, dataSource)
        }
        val body = response.body ?: error("body == null")
        val buffer = t81.O(body)
        // Without a snapshot, the body is buffered; an empty buffer returns null instead of a
        // result.
        if (buffer.size > 0L) {
            val fileSystem = fetcher.fileSystem
            return SourceFetchResult(ImageSource(buffer, fileSystem, null), NetworkFetcher.getMimeType(fetcher.url, response.headers.a()), dataSource)
        }
        return null
    }
}
