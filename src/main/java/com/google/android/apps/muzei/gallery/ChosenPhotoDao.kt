/*
 * Stores the gallery's chosen photos and folders in Room and keeps the app able to read them.
 * insert and insertAll first secure access, through a persistable read permission or, for a single
 * image, a local copy. They then write the rows and queue a GalleryScanWorker scan of the new ids.
 * delete runs a per-photo cleanup before it removes the rows. The internal inserts run a
 * DispatchFunction block in a Room write transaction through performSuspending.
 */
package com.google.android.apps.muzei.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.room.Dao
import androidx.room.EntityInsertAdapter
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import unnamed.DispatchFunction
import unnamed.MultiTaskSuspendLambda
import java.io.IOException

/** The chosen photos and folders of the gallery source. */
@Dao
abstract class ChosenPhotoDao(@JvmField val database: RoomDatabase) {

    /**
     * Newest first, since ids only grow. The flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM chosen_photos ORDER BY _id DESC")
    abstract fun getChosenPhotosFlow(): Flow<List<ChosenPhoto>>

    @Query("SELECT * FROM chosen_photos ORDER BY _id DESC")
    abstract suspend fun getChosenPhotos(): List<ChosenPhoto>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM chosen_photos WHERE _id = :id")
    abstract suspend fun getChosenPhoto(id: Long): ChosenPhoto?

    @Query("SELECT * FROM chosen_photos WHERE _id IN (:ids)")
    abstract suspend fun getChosenPhotos(ids: List<Long>): List<ChosenPhoto>

    /** Binds a photo to the `chosen_photos` insert. */
    class InsertAdapter : EntityInsertAdapter<ChosenPhoto>() {
        // OR REPLACE means that inserting a uri already stored deletes the old row, because the
        // uri index is unique. nullif turns an id of 0 into NULL, so SQLite assigns a new id.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `chosen_photos` (`uri`,`is_tree_uri`,`_id`) VALUES (?,?,nullif(?, 0))"

        // The bind indices follow the column order in the query: 1 is the uri as text, 2 is
        // is_tree_uri as 1 or 0, and 3 is _id.
        public override fun bind(statement: SQLiteStatement, entity: ChosenPhoto) {
            statement.bindText(1, entity.uri.toString())
            statement.bindLong(2, if (entity.isTreeUri) 1L else 0L)
            statement.bindLong(3, entity.id)
        }
    }

    @JvmField
    val adapter = InsertAdapter()

    /**
     * The block's result is cast to Long, the new row id.
     */
    open suspend fun insertInternal(chosenPhoto: ChosenPhoto): Long =
        performSuspending(database, false, true, DispatchFunction(this, chosenPhoto, 16)) as Long

    @Suppress("UNCHECKED_CAST")
    open suspend fun insertAllInternal(chosenPhotos: List<ChosenPhoto>): List<Long> =
        performSuspending(database, false, true, DispatchFunction(this, ArrayList(chosenPhotos), 17)) as List<Long>

    @Query("DELETE FROM chosen_photos WHERE _id IN (:ids)")
    abstract suspend fun deleteInternal(ids: List<Long>)

    /**
     * Keeps read access to the photo (a lasting permission, else a copy of a single image), stores
     * it and scans it; 0 when neither is possible.
     */
    open suspend fun insert(context: Context, chosenPhoto: ChosenPhoto, callingApplication: String?): Long {
        // Without kept access, the row is not stored and 0 is returned.
        if (!keepAccess(context, chosenPhoto)) {
            return 0L
        }
        val id = insertInternal(chosenPhoto)
        // A scan is queued only for a positive id.
        if (id > 0L) {
            GalleryScanWorker.enqueueInitialScan(context, listOf(id))
        }
        return id
    }

    /** Adds the photos picked in the settings. */
    open suspend fun insertAll(context: Context, uris: Collection<Uri>) {
        // Photos whose access cannot be kept are dropped before the insert. When all are dropped,
        // enqueueInitialScan returns early for the empty list.
        val ids = insertAllInternal(uris.map { ChosenPhoto(false, it) }.filter { keepAccess(context, it) })
        GalleryScanWorker.enqueueInitialScan(context, ids)
    }

    /** Removes the photos with [ids], their artwork, and the access kept to them. */
    open suspend fun delete(context: Context, ids: List<Long>) {
        // The cleanup runs before the rows are deleted, because getChosenPhotos(ids) finds photos
        // only while their rows exist. Ids with no row are skipped.
        for (photo in getChosenPhotos(ids)) {
            MultiTaskSuspendLambda(context, photo, null, 2.toByte()).invoke()
        }
        deleteInternal(ids)
    }

    private fun keepAccess(context: Context, chosenPhoto: ChosenPhoto): Boolean {
        try {
            // A lasting permission is enough, and no copy is made. The call throws
            // SecurityException when the grant cannot be persisted.
            context.contentResolver.takePersistableUriPermission(chosenPhoto.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return true
        } catch (e: SecurityException) {
            // A folder cannot be copied, so a tree URI without a lasting permission fails.
            if (chosenPhoto.isTreeUri) {
                return false
            }
        }
        // The copy goes under gallery_images in filesDir, named by the hex hash of the URI string.
        // This is the path that GalleryArtProvider and readMetadata look up.
        val file = ChosenPhoto.localFile(context, chosenPhoto.uri)
        return try {
            file.parentFile?.mkdirs()
            // The whole image is copied now, while the current grant still allows reading. An
            // IOException or SecurityException is logged and gives false.
            context.contentResolver.openInputStream(chosenPhoto.uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            true
        } catch (e: IOException) {
            Log.w("ChosenPhotoDao", "Unable to copy ${chosenPhoto.uri}", e)
            false
        } catch (e: SecurityException) {
            Log.w("ChosenPhotoDao", "Unable to copy ${chosenPhoto.uri}", e)
            false
        }
    }
}
