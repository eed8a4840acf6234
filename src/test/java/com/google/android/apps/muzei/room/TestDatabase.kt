package com.google.android.apps.muzei.room

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs [block] off the main thread, where Room and the providers are called. */
fun <T> background(block: () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        return executor.submit(Callable(block)).get()
    } finally {
        executor.shutdown()
    }
}

/** Forgets the database singleton, whose file belongs to the previous test's context. */
fun resetMuzeiDatabase() {
    MuzeiDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
        (get(null) as MuzeiDatabase?)?.close()
        set(null, null)
    }
}

/** Inserts an artwork row with plain SQL and returns its id. */
fun insertArtwork(
    context: Context, authority: String, imageUri: String, dateAdded: Long,
    title: String? = null, byline: String? = null, attribution: String? = null
): Long {
    val values = ContentValues().apply {
        put("providerAuthority", authority)
        put("imageUri", imageUri)
        put("title", title)
        put("byline", byline)
        put("attribution", attribution)
        put("metaFont", "")
        put("date_added", dateAdded)
    }
    return MuzeiDatabase.getInstance(context).openHelper.writableDatabase
        .insert("artwork", SQLiteDatabase.CONFLICT_ABORT, values)
}
