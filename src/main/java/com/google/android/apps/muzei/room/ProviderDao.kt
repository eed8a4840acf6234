package com.google.android.apps.muzei.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update

/** The `provider` table holds one row: the selected source. */
@Dao
abstract class ProviderDao(@JvmField val database: RoomDatabase) {

    @get:Query("SELECT * FROM provider")
    abstract val currentProvider: LiveData<Provider?>

    @Query("SELECT * FROM provider")
    abstract suspend fun getCurrentProvider(): Provider?

    @Update
    abstract suspend fun update(provider: Provider)

    @Query("DELETE FROM provider")
    abstract suspend fun deleteAll()

    @Insert
    abstract suspend fun insert(provider: Provider)

    /** Makes [authority] the selected source; callers run it in a transaction. */
    open suspend fun select(authority: String) {
        deleteAll()
        insert(Provider(authority, false))
    }
}
