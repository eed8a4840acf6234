/*
 * Runs one of three suspend blocks chosen by kind, reading the caller's captured values back out
 * of the four argument slots. Kind 1 collects a flow for an art detail fragment and its view while
 * the owner's lifecycle is at least STARTED. Kind 13 inserts one chosen photo in a Room
 * transaction and counts the result on the activity; when every requested photo has reported, it
 * shows a summary toast and finishes the activity. Kind 14 titles a gallery settings screen with
 * the selection count, or, for a single tree-backed photo, with the tree root's display name. Each
 * block casts its slots by position, so the slot a constructor fills must match what invoke reads
 * for that kind.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.room.withTransaction
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.gallery.ChosenPhoto
import com.google.android.apps.muzei.gallery.GalleryAddPhotosActivity
import com.google.android.apps.muzei.gallery.GalleryDatabase
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity
import kotlinx.coroutines.flow.Flow
import net.nurik.roman.muzei.R

/**
 * Suspend lambda whose body is selected by [kind]; the argument slots hold the captured values
 * and, across a suspension, the locals that the body needs when it resumes.
 */
class SuspendTask : suspend (Any?) -> Any? {
    /**
     * Picks the block.
     */
    @JvmField
    val kind: Byte

    /**
     * First captured value: the lifecycle owner for kind 1, the add-photos activity for kind 13,
     * the selection collection for kind 14.
     */
    @JvmField
    var argA: Any? = null

    /**
     * Second captured value: the flow for kind 1, the ChosenPhoto for kind 13, the nullable photo
     * id for kind 14.
     */
    @JvmField
    var argB: Any? = null

    /**
     * Fourth captured value: the view for kind 1, the Uri that is logged when an insert fails for
     * kind 13, and the settings activity for kind 14. Like argC, it is set only by a constructor.
     */
    @JvmField
    val argD: Any?

    @JvmField
    val argC: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Any?,
        kind: Byte
    ) {
        // Slots are filled in parameter order. The completion argument is accepted but not stored.
        this.kind = kind
        argA = first
        argB = second
        argC = third
        argD = fourth
    }

    /**
     * Fixes kind to 1 and stores owner, flow, fragment and view in argA to argD, the order in
     * which the kind 1 block casts them back.
     */
    constructor(
        owner: LifecycleOwner?,
        flow: Flow<Any?>?,
        completion: Any?,
        fragment: ArtDetailFragment?,
        view: View?
    ) {
        kind = 1
        argA = owner
        argB = flow
        argC = fragment
        argD = view
    }

    /** Runs the block of [kind] with the captured values. */
    override suspend fun invoke(scope: Any?): Any? {
        // Only the kind 14 block assigns this.
        var displayName: String? = null
        when (kind.toInt()) {
            1 -> {
                    // A slot whose type does not fit the kind fails here with a
                    // ClassCastException.
                    val owner = argA as LifecycleOwner
                    val lifecycle = owner.lifecycle
                    val block = LifecycleBlock(
                        argB as Flow<Any?>?,
                        null,
                        SuspendBlockWrapper(argC as ArtDetailFragment?, argD as View?, 0),
                        1
                    )
                    // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED
                    // and cancels it when the lifecycle drops below that state. It returns only
                    // once the lifecycle is destroyed, so Unit is returned after that.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
                return Unit
            }
            13 -> {
                val activity = argA as GalleryAddPhotosActivity
                val insertedId: Any?
                run {
                    val dao = GalleryDatabase.getInstance(activity).chosenPhotoDao()
                    val photo = argB as ChosenPhoto
                    val source = argC as String?
                    insertedId = dao.database.withTransaction {
                        dao.insert(activity, photo, source)
                    }
                }
                // An id of 0 counts as a failed insert. The id is read through Number, so any
                // boxed numeric type works here.
                if ((insertedId as Number).toLong() == 0L) {
                    Log.e("GalleryAddPhotos", "Unable to insert chosen artwork for " + (argD as Uri?))
                    // The counters live on the activity, so every kind 13 task run against the
                    // same activity adds to the same totals.
                    activity.failureCount++
                } else {
                    activity.successCount++
                }
                val successes = activity.successCount
                val failures = activity.failureCount
                // Only the task whose result brings the total up to requestedCount shows the toast
                // and finishes. For example, with 3 requested, 2 successes and then 1 failure, the
                // third result makes the sum 3 and selects the failure message with count 1.
                // Earlier results return without touching the UI.
                if (successes + failures == activity.requestedCount) {
                    val quantityString: String
                    if (failures == 0) {
                        val resources = activity.resources
                        val count = activity.successCount
                        // The count is passed twice: once to pick the plural form and once as the
                        // format argument.
                        quantityString = resources.getQuantityString(R.plurals.gallery_add_photos_success, count, count)
                    } else {
                        val resources = activity.resources
                        val count = activity.failureCount
                        // The failure text is formatted with both the failure count and the
                        // requested total, for example 1 and 3.
                        quantityString = resources.getQuantityString(
                            R.plurals.gallery_add_photos_failure,
                            count,
                            count,
                            activity.requestedCount
                        )
                    }
                    Toast.makeText(activity, quantityString, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
                return Unit
            }
            14 -> {
                // The settings activity serves as the Context for the database and the content
                // resolver.
                val context: Context = argD as GallerySettingsActivity
                val photoId = argB as Long?
                @Suppress("UNCHECKED_CAST")
                val title = argC as MutableState<String>
                val selection = argA as Collection<*>
                val photo: Any?
                run {
                    val size = selection.size
                    // An empty selection leaves the title untouched.
                    if (size == 0) {
                        return Unit
                    }
                    // The count becomes the title first. With 3 selected, the title is "3" and the
                    // block then returns.
                    title.value = selection.size.toString()
                    // Only a single selection with a known id goes on to the photo lookup.
                    if (size != 1 || photoId == null) {
                        return Unit
                    }
                    val dao = GalleryDatabase.getInstance(context).chosenPhotoDao()
                    photo = dao.getChosenPhoto(photoId)
                }
                // A missing photo, or one that is not tree-backed, keeps the title "1".
                val chosen = photo as ChosenPhoto?
                if (chosen != null && chosen.isTreeUri) {
                    val treeUri = chosen.uri
                    // The tree URI and its tree document id together give the URI of the tree's
                    // root document, which is the one queried for its name.
                    val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                        treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)
                    )
                    try {
                        // Only the display name column is requested. `use` closes the cursor, and
                        // a null cursor or an empty result leaves displayName null.
                        displayName = context.contentResolver
                            .query(documentUri, arrayOf("_display_name"), null, null, null)
                            ?.use { cursor ->
                                if (cursor.moveToNext()) {
                                    // A cursor that lacks the column throws
                                    // IllegalArgumentException, which the SecurityException
                                    // handler does not catch.
                                    val columnIndex = cursor.getColumnIndexOrThrow("_display_name")
                                    if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
                                } else {
                                    null
                                }
                            }
                    } catch (e: SecurityException) {
                        // Without access to the tree the selection count stays as the title
                    }
                    // A null or empty name keeps the count title.
                    if (displayName != null && displayName.length > 0) {
                        title.value = displayName
                    }
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
