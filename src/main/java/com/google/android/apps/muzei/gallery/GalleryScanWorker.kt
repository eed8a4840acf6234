/*
 * Turns each chosen photo or folder into artworks in the gallery provider. doWork reads either the
 * ids passed by enqueueInitialScan or every chosen photo. For each one, scan deletes its earlier
 * artworks, lists its images through ImageDocumentLoader and publishes one Artwork per image.
 * scanImage titles each image with its EXIF date and a geocoded place, caching what it reads in
 * the Metadata table. Both enqueue functions use the same unique work name with APPEND_OR_REPLACE,
 * so a new scan is chained after one already queued.
 */
package com.google.android.apps.muzei.gallery

import android.content.Context
import android.location.Geocoder
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import net.nurik.roman.muzei.R
import unnamed.ImageDocumentLoader
import unnamed.SuspendAction
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Publishes the images of the chosen photos and folders as the gallery source's artwork, titled
 * with the date and place the image's metadata holds.
 */
class GalleryScanWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Built on first use through SuspendAction, then reused for every place lookup.
     */
    @Suppress("UNCHECKED_CAST")
    private val geocoder by lazy(SuspendAction(this, 20.toByte()) as () -> Geocoder)

    override suspend fun doWork(): Result {
        val dao = GalleryDatabase.getInstance(applicationContext).chosenPhotoDao()
        // Null for a rescan, which passes no input data.
        val ids = inputData.getLongArray(INITIAL_SCAN_IDS)
        // Photos added in a transaction are read once it has ended.
        val photos = dao.database.withTransaction {
            // A rescan takes every photo oldest first by reversing the newest-first query.
            if (ids != null) dao.getChosenPhotos(ids.toList()) else dao.getChosenPhotos().reversed()
        }
        for (photo in photos) {
            scan(photo)
        }
        return Result.success()
    }

    /** Replaces the artwork of [photo] by one for each of its images, shuffled when random. */
    @Suppress("UNCHECKED_CAST")
    suspend fun scan(photo: ChosenPhoto) {
        val client = ProviderContract.getProviderClient(applicationContext, AUTHORITY)
        // Artworks are tied to their photo by the metadata column, which holds the photo's URI
        // string. Deleting them first keeps a rescan from publishing duplicates.
        applicationContext.contentResolver.delete(client.contentUri, "metadata=?", arrayOf(photo.uri.toString()))
        // Int.MAX_VALUE is passed as the second argument, and the result is cast to a list of
        // image URIs.
        val images = ImageDocumentLoader(applicationContext, 0.toByte()).invoke(photo, Int.MAX_VALUE) as List<Uri>
        // The images are shuffled unless the random preference is false; an unset preference
        // counts as true.
        val random = applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getBoolean(PREF_RANDOM, true)
        for (uri in if (random) images.shuffled() else images) {
            client.publish(scanImage(photo, uri))
        }
    }

    suspend fun scanImage(photo: ChosenPhoto, uri: Uri): Artwork {
        val metadataDao = GalleryDatabase.getInstance(applicationContext).metadataDao()
        // Cached metadata is reused. Otherwise it is read from the image and stored, even when it
        // has no date or place, so each image is read only once.
        val metadata = metadataDao.metadataForUri(uri) ?: readMetadata(uri).also { metadataDao.insert(it) }
        val date = metadata.date
        return Artwork(
            title = if (date != null) {
                // The title shows the weekday, date and year in the device's locale format.
                DateUtils.formatDateTime(
                    applicationContext, date.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
                )
            } else {
                // Used when the image has no parsable date.
                applicationContext.getString(R.string.gallery_from_gallery)
            },
            byline = metadata.location,
            token = uri.toString(),
            persistentUri = uri,
            metadata = photo.uri.toString()
        )
    }

    private fun readMetadata(uri: Uri): Metadata {
        // When a local copy exists for this URI, it is read instead of the content URI.
        val file = ChosenPhoto.localFile(applicationContext, uri)
        try {
            val stream = if (file.exists()) file.inputStream() else applicationContext.contentResolver.openInputStream(uri)
            stream?.use {
                val exif = ExifInterface(it)
                // The original capture time is preferred, and the general DATETIME tag is the
                // fallback.
                val dateString = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
                val date = dateString?.let { text ->
                    try {
                        // The shared format is locked because SimpleDateFormat keeps parse state.
                        // "2021:07:04 15:30:00" parses, while text in any other shape gives a null
                        // date.
                        synchronized(dateFormat) { dateFormat.parse(text) }
                    } catch (e: ParseException) {
                        null
                    }
                }
                // latLong is null when the image has no GPS tags, and then there is no place.
                val location = exif.latLong?.let { (latitude, longitude) -> place(latitude, longitude) }
                // Returning here also returns from readMetadata, after use has closed the stream.
                return Metadata(uri, date, location)
            }
        } catch (e: IOException) {
            Log.w(TAG, "Unable to read metadata of $uri", e)
        } catch (e: SecurityException) {
            Log.w(TAG, "Unable to read metadata of $uri", e)
        }
        // Reached when the stream is null or reading it failed. The stored entry then has no date
        // or place.
        return Metadata(uri, null, null)
    }

    @Suppress("DEPRECATION")
    private fun place(latitude: Double, longitude: Double): String? = try {
        // Only the first address is used. Locality and admin area give "City, Region", and the
        // country name stands in when there is no admin area. An address with neither part gives
        // null.
        geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.let { address ->
            listOfNotNull(address.locality, address.adminArea ?: address.countryName)
                .joinToString(", ").ifEmpty { null }
        }
    } catch (e: IOException) {
        null
    }

    companion object {
        private const val TAG = "GalleryScanWorker"
        private const val INITIAL_SCAN_IDS = "initial_scan_ids"
        const val AUTHORITY = "com.google.android.apps.muzei.gallery.art"
        const val PREFERENCES = "gallery_source"
        const val PREF_RANDOM = "random"

        /** EXIF date and time. */
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)

        /** Scans the chosen photos with [ids]. */
        @JvmStatic
        fun enqueueInitialScan(context: Context, ids: List<Long>) {
            // An empty list queues no work.
            if (ids.isEmpty()) return
            val request = OneTimeWorkRequestBuilder<GalleryScanWorker>()
                .setInputData(workDataOf(INITIAL_SCAN_IDS to ids.toLongArray()))
                .build()
            // APPEND_OR_REPLACE chains this request after the unique work already queued, or
            // starts fresh when that chain has failed or been cancelled.
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }

        /** Scans every chosen photo again. */
        @JvmStatic
        fun enqueueRescan(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, OneTimeWorkRequestBuilder<GalleryScanWorker>().build()
            )
        }
    }
}
