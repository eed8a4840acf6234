/*
 * Room DAO for the artwork table. Suspending reads go through performSuspending, while the flows
 * and LiveData re-run their query whenever Room's invalidation tracker sees a change in the listed
 * tables, so currentArtwork follows both artwork and provider but currentArtworkByProvider only
 * watches artwork. Methods carrying @Query or @Insert are implemented by Room from those
 * annotations.
 */
package com.google.android.apps.muzei.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.ArtworkQueryFunction
import unnamed.SuspendSwitch
import unnamed.WorkDatabaseQuery

/** Reads and deletes rows of the `artwork` table. */
@Suppress("UNCHECKED_CAST")
@Dao
abstract class ArtworkDao(@JvmField val database: RoomDatabase) {

    /** The 100 newest artworks, newest first. */
    open suspend fun getArtwork(): List<Artwork> =
        performSuspending(database, true, false, ArtworkQueryFunction(22)) as List<Artwork>

    /** The newest artwork of each source, by source authority. */
    open val currentArtworkByProvider: Flow<Map<String, Artwork>>
        get() = flow<Any?> {
            // The inner flow re-runs its query on each artwork change, and its values go to a
            // collector built around this outer flow's collector.
            createFlow(database, false, arrayOf("artwork"), ArtworkQueryFunction(23)).collect(SuspendSwitch(this, 2))
        } as Flow<Map<String, Artwork>>

    /** The newest artwork of the selected source. */
    open suspend fun getCurrentArtwork(): Artwork? =
        performSuspending(database, true, false, ArtworkQueryFunction(24)) as Artwork?

    open val currentArtwork: Flow<Artwork?>
        get() = createFlow(database, false, arrayOf("artwork", "provider"), ArtworkQueryFunction(25)) as Flow<Artwork?>

    /**
     * Room's LiveData only runs the query while it has active observers.
     */
    open val currentArtworkLiveData: LiveData<Artwork?>
        get() = database.invalidationTracker.createLiveData(arrayOf("artwork", "provider"), false, ArtworkQueryFunction(26))
            as LiveData<Artwork?>

    /** The newest artwork of the source [providerAuthority]. */
    open suspend fun getCurrentArtworkForProvider(providerAuthority: String): Artwork? =
        performSuspending(database, true, false, WorkDatabaseQuery(providerAuthority, 0)) as Artwork?

    @Query("SELECT * FROM artwork WHERE _id = :id")
    abstract fun getArtworkById(id: Long): Artwork?

    @Insert
    abstract suspend fun insert(artwork: Artwork): Long

    /**
     * Not suspending, so it blocks the caller; Room rejects it on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("DELETE FROM artwork WHERE _id = :id")
    abstract fun deleteById(id: Long)
}
