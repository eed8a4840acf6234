package com.google.android.apps.muzei.gallery

import android.content.Context
import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.File

/** A photo or, when [isTreeUri], a folder the user chose for the gallery source. */
@Entity(tableName = "chosen_photos", indices = [Index(value = ["uri"], unique = true)])
class ChosenPhoto(
    @ColumnInfo(name = "is_tree_uri") @JvmField val isTreeUri: Boolean,
    @ColumnInfo(name = "uri") @JvmField val uri: Uri
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @JvmField
    var id: Long = 0

    companion object {
        /** Where the copy of [uri] is kept when no lasting read permission could be taken. */
        @JvmStatic
        fun localFile(context: Context, uri: Uri) =
            File(File(context.filesDir, "gallery_images"), Integer.toHexString(uri.toString().hashCode()))
    }
}
