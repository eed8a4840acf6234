/*
 * Carries one artwork between a source and its provider's artwork table. toContentValues turns the
 * fields into a row for insert, and fromCursor rebuilds an Artwork from a queried row, including
 * its row id. The column names in both functions must match the table that MuzeiArtProvider
 * creates.
 */
package com.google.android.apps.muzei.api.provider

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** An artwork a source publishes to its [MuzeiArtProvider]. */
class Artwork(
    val title: String? = null,
    val byline: String? = null,
    val attribution: String? = null,
    val token: String? = null,
    val persistentUri: Uri? = null,
    val webUri: Uri? = null,
    val metadata: String? = null
) {
    /** The row id in the source's provider, set when read back from it. */
    var id: Long = 0

    /**
     * URIs are stored as their string form and null fields are put as SQL NULL. The id is left
     * out, so the table's AUTOINCREMENT assigns it on insert.
     */
    fun toContentValues() = ContentValues().apply {
        put("title", title)
        put("byline", byline)
        put("attribution", attribution)
        put("token", token)
        put("persistent_uri", persistentUri?.toString())
        put("web_uri", webUri?.toString())
        put("metadata", metadata)
    }

    companion object {
        @JvmStatic
        fun fromCursor(cursor: Cursor): Artwork {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a
            // column, so a query with a narrower projection fails here. The cursor must already be
            // on a row.
            fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
            return Artwork(
                text("title"), text("byline"), text("attribution"), text("token"),
                text("persistent_uri")?.let(Uri::parse), text("web_uri")?.let(Uri::parse), text("metadata")
            ).apply { id = cursor.getLong(cursor.getColumnIndexOrThrow("_id")) }
        }
    }
}
