/*
 * Room DAO for the metadata cache: metadataForUri runs a suspending read through
 * performSuspending, and insert replaces any row it clashes with, such as one with the same uri.
 */
package com.google.android.apps.muzei.gallery

import android.net.Uri
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import unnamed.MultiplexedFunction1

@Dao
abstract class MetadataDao(@JvmField val database: RoomDatabase) {
    open suspend fun metadataForUri(uri: Uri): Metadata? =
        performSuspending(database, true, false, MultiplexedFunction1(uri, 10)) as Metadata?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(metadata: Metadata)
}
