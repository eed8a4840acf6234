/*
 * Fixtures shared by the gallery tests. They include a fake documents provider over a cache
 * directory and a JPEG writer with optional EXIF tags. Two Robolectric shadows handle persistable
 * permissions and geocoding. Helpers read the gallery source's artwork, drop its database
 * singleton and wait for scans. PhotosProvider.register must run before any URI built by tree or
 * photo is used: it installs the provider under both authorities and returns the directory that
 * jpeg writes into.
 */
package com.google.android.apps.muzei.gallery

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import androidx.exifinterface.media.ExifInterface
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import androidx.work.WorkManager
import com.google.android.apps.muzei.room.background
import com.google.android.apps.muzei.sync.eventually
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.util.Locale

/** Photos of another app: documents under [base], ids are paths relative to it. */
class PhotosProvider(private val base: File) : ContentProvider() {
    override fun onCreate() = true

    private fun documentId(uri: Uri) =
        if (uri.pathSegments.first() == "tree") DocumentsContract.getDocumentId(uri) else uri.lastPathSegment!!

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        if (uri.lastPathSegment == "children") {
            // Child-listing URIs have the form tree/{tree id}/document/{parent id}/children, so
            // segment 3 is the id of the folder being listed.
            val id = uri.pathSegments[3]
            // Any folder whose id ends in locked refuses to be listed, which the folder-walk test
            // relies on.
            if (id.endsWith("locked")) throw SecurityException("locked")
            MatrixCursor(arrayOf("document_id", "mime_type")).apply {
                // Children are sorted by name so the walk order is fixed, and each child id is the
                // parent id plus the name, for example all plus a.jpg gives all/a.jpg. listFiles
                // is null when the id is not a directory.
                File(base, id).listFiles()!!.sortedBy { it.name }.forEach {
                    addRow(arrayOf("$id/${it.name}", mimeType(it)))
                }
            }
        } else {
            // Every other query returns a single row holding only the display name of the file.
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf(File(base, documentId(uri)).name)) }
        }

    /**
     * Only names ending in .jpg count as images; every other file is text/plain, and directories
     * get the DocumentsContract folder type.
     */
    private fun mimeType(file: File) = when {
        file.isDirectory -> DocumentsContract.Document.MIME_TYPE_DIR
        file.name.endsWith(".jpg") -> "image/jpeg"
        else -> "text/plain"
    }

    /**
     * The file is opened read-only whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(base, documentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.example.photos"

        /** Shared photos: only a passing grant, no lasting permission can be taken. */
        const val SHARED = "com.example.shared"

        fun register(context: Context): File {
            val base = File(context.cacheDir, "photos").apply { mkdirs() }
            // Both authorities get their own provider instance over the same directory, so a file
            // can be reached through either one.
            for (authority in listOf(AUTHORITY, SHARED)) {
                val info = ProviderInfo().apply {
                    this.authority = authority
                    exported = true
                }
                // Each instance is exported and attached to the context before it is registered,
                // so the resolver can hand out its URIs.
                ShadowContentResolver.registerProviderInternal(authority, PhotosProvider(base).apply { attachInfo(context, info) })
            }
            return base
        }

        /**
         * A tree URI rooted at document id, for example trip.
         */
        fun tree(id: String): Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, id)

        /**
         * The id goes into the path as it is, and the provider takes the last segment as the
         * document id.
         */
        fun photo(id: String, authority: String = AUTHORITY): Uri = Uri.parse("content://$authority/photo/$id")
    }
}

/** Writes a JPEG at [file], with the EXIF date [date] and place [latLong] when given. */
fun jpeg(file: File, date: String? = null, latLong: Pair<Double, Double>? = null) {
    file.parentFile!!.mkdirs()
    // A blank 64 by 48 ARGB bitmap compressed at quality 90; the file needs only to decode as a
    // JPEG.
    file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    // EXIF data is rewritten only when a value is given. The date uses the yyyy:MM:dd HH:mm:ss
    // form the tests pass, and setLatLong writes the GPS tags.
    if (date != null || latLong != null) {
        ExifInterface(file).apply {
            date?.let { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, it) }
            latLong?.let { setLatLong(it.first, it.second) }
            saveAttributes()
        }
    }
}

/** No lasting permission for [PhotosProvider.SHARED]. */
@Implements(ContentResolver::class)
class SharedPhotosResolver : ShadowContentResolver() {
    @Implementation
    override fun takePersistableUriPermission(uri: Uri, modeFlags: Int) {
        // Only the shared authority refuses; every other URI goes on to Robolectric's normal
        // handling.
        if (uri.authority == PhotosProvider.SHARED) throw SecurityException("No persistable permission")
        super.takePersistableUriPermission(uri, modeFlags)
    }
}

/** Every place is in Paris. */
@Implements(Geocoder::class)
class ParisGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.FRANCE).apply {
            // The same single address is returned for any coordinates and any maxResults.
            locality = "Paris"
            adminArea = "Île-de-France"
        })
}

/** The rows of the gallery source, as (title, byline, token). */
fun galleryArtwork(context: Context): List<Artwork> = background {
    // The query goes to the gallery source's content URI, sorted by _id so rows come in insertion
    // order. generateSequence stops at the first null, which is when moveToNext returns false, and
    // each row becomes an Artwork.
    context.contentResolver.query(
        ProviderContract.getProviderClient(context, GalleryScanWorker.AUTHORITY).contentUri, null, null, null, "_id"
    )!!.use { generateSequence { if (it.moveToNext()) Artwork.fromCursor(it) else null }.toList() }
}

/** Forgets the gallery database singleton of the previous test. */
fun resetGalleryDatabase() {
    // The private static field is read and written with a null receiver. The old instance is
    // closed first, then cleared, so the next getInstance builds a new one.
    GalleryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
        (get(null) as GalleryDatabase?)?.close()
        set(null, null)
    }
}

/** Waits until the scans enqueued so far have finished. */
fun scanned(context: Context) = eventually {
    // all is true for an empty list, so with no scan ever enqueued this returns at once.
    WorkManager.getInstance(context).getWorkInfosForUniqueWork("GalleryScanWorker").get().all { it.state.isFinished }
}
