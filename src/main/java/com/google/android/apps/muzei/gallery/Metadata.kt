package com.google.android.apps.muzei.gallery

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/** Date and place read once from an image. */
@Entity(tableName = "metadata_cache", indices = [Index(value = ["uri"], unique = true)])
class Metadata(
    @ColumnInfo(name = "uri") val uri: Uri,
    @ColumnInfo(name = "datetime") val date: Date?,
    @ColumnInfo(name = "location") val location: String?
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @JvmField
    var id: Long = 0
}
