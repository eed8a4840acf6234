package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.DeadObjectException

import com.google.android.apps.muzei.provider.MuzeiDocumentsProvider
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

    // mutate ctor
    constructor(mutator: rz1, ctx: h01) : this(null, null, mutator, ctx, 1)

    suspend fun apply(scope: Any?): Any? {
        return when (mode.toInt()) {
            1 -> mutate(scope as ma0)
            else -> fetch(scope as m52)
        }
    }


    private suspend fun mutate(scope: ma0): Any? {
        val mutator = third as rz1
        val context = fourth as h01
        // Throws if the scope's context has no vl0.c0 element; that job tags this mutation.
        val job = scope.n().x(vl0.c0)!! as ff1
        val item = nz1(job)
        val holder = mutator.a
        while (true) {
            val current = holder.get() as nz1?
            if (current != null && lz1.Default.compareTo(lz1.Default) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // Installs this mutation only if the holder still holds current. If another mutation
            // got in first, the loop rereads and retries.
            if (holder.compareAndSet(current, item)) {
                // The displaced mutation is signalled with an interruption only after this one is
                // installed.
                current?.a?.f(fn1("Mutation interrupted", 1))
                break
            }
        }
        val mutex = mutator.b
        // The mutex is taken after installing, so a later mutation can displace this one while it
        // waits.
        mutex.f()
        try {
            return context.i()
        } finally {
            // Clears the holder only while it still holds this item; an item left by a later
            // mutation is kept.
            while (!holder.compareAndSet(item, null) && holder.get() === item) { /* spin */ }
            mutex.b(null)
        }
    }


    private suspend fun fetch(response: m52): n83? {
        val item = third as jr2
        val self = first as jr2
        val fetcher = second as f52
        val dataSource = pb0.NETWORK

        self.f = fetcher.j(self.f as yp2?, item.f as m52?, response)
        f52.f(response)
        val snapshot = self.f
        // With a snapshot, the result is read from it rather than from the response body.
        if (snapshot != null) {
            item.f = fetcher.i(snapshot as yp2)
            val current = self.f!!
            val snapshotSource = fetcher.g(current as yp2)
            val location = fetcher.a
            val cached = item.f as m52?
            val contentType = cached?.d?.a()
            val mimeType = f52.d(location, contentType)
            return n83(snapshotSource, mimeType, dataSource)
        }
        val body = response.e ?: error("body == null")
        val buffer = t81.O(body)
        // An empty body yields null instead of a result.
        if (buffer.g > 0L) {
            val store = fetcher.c()
            return n83(o83(buffer, store, null), f52.d(fetcher.a, response.d.a()), dataSource)
        }
        return null
    }
}
