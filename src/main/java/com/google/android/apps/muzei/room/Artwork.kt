/*
 * Room entity for the artwork table; the providerAuthority index serves lookups by source.
 */
package com.google.android.apps.muzei.room

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/** A row of the `artwork` table: an artwork the app received from a source. */
@Entity(
    tableName = "artwork",
    indices = [Index(value = ["providerAuthority"], name = "index_Artwork_providerAuthority")]
)
class Artwork(@JvmField val imageUri: Uri) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @JvmField
    var id: Long = 0

    /**
     * A lateinit property throws if read before it is set, so assign it before inserting.
     */
    lateinit var providerAuthority: String

    @JvmField
    var title: String? = null

    @JvmField
    var byline: String? = null

    @JvmField
    var attribution: String? = null

    /**
     * Also lateinit, so set before insert like providerAuthority.
     */
    lateinit var metaFont: String

    /**
     * Defaults to the moment the object is built.
     */
    @ColumnInfo(name = "date_added")
    @JvmField
    var dateAdded: Date = Date()
}
