/*
 * Builds the gallery settings screen in Compose and the pieces it saves across recreation. Two
 * saved states tie the parts together: a SelectionState of photo ids, and a SettingsScreenState.
 * The top bar and the grid both read and change the selection. The screen state moves from NONE to
 * CLEAR when the menu asks to clear everything. It becomes REMOVED after a removal finishes, and
 * the grid turns that into a snackbar and sets it back to NONE. The helper objects give compiled
 * callers a scaffold, thumbnails, paging collection and Offset packing.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.android.apps.muzei.gallery.ChosenPhoto
import com.google.android.apps.muzei.gallery.GalleryDatabase
import com.google.android.apps.muzei.gallery.GalleryScanWorker
import com.google.android.apps.muzei.gallery.settings.GalleryModel
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R

/** A photo of the grid and where it was last pressed. */
class PhotoPosition(@JvmField val item: ChosenPhoto, @JvmField val offset: Long)

/** Which dialog of the gallery settings screen is open, or that photos were just removed. */
enum class SettingsScreenState {
    /**
     * CLEAR keeps the confirm dialog open. REMOVED is written only by TopBarContent.remove and
     * consumed by SettingsLambda, which resets it to NONE.
     */
    NONE, CLEAR, REMOVED;

    companion object {
        /**
         * The state is saved as its constant's name. Restoring uses valueOf, which throws
         * IllegalArgumentException for a name no constant has, so renaming a constant breaks
         * restoring a state saved under the old name.
         */
        fun serializer(): Saver<SettingsScreenState, Any> =
            Saver({ it.name }, { valueOf(it as String) })
    }
}

/** Saves a state holding a value through the value's [serializer]. */
class SerializerSaver<T : Any>(private val serializer: Saver<T, Any>, private val kind: Byte) :
    Saver<MutableState<T>, Any> {
    /**
     * The inner serializer saves within the same SaverScope, so the saved form is exactly the held
     * value's saved form.
     */
    override fun SaverScope.save(value: MutableState<T>): Any? = with(serializer) { save(value.value) }

    /**
     * A null from the inner restore passes through as null, and a fresh MutableState wraps the
     * value otherwise.
     */
    override fun restore(value: Any): MutableState<T>? = serializer.restore(value)?.let { mutableStateOf(it) }
}

/** The ids of the selected photos. */
class SelectionState(@JvmField val keys: SnapshotStateList<Long> = mutableStateListOf())

/**
 * The selection is saved as a LongArray, a type a saved-state Bundle can hold. The restored list
 * keeps the ids in their saved order.
 */
class SelectionSaver : Saver<SelectionState, LongArray> {
    override fun SaverScope.save(value: SelectionState): LongArray = value.keys.toLongArray()

    /**
     * A new snapshot state list is built so that Compose observes later additions and removals on
     * the restored selection.
     */
    override fun restore(value: LongArray) = SelectionState(value.toList().toMutableStateList())

    private fun List<Long>.toMutableStateList() = mutableStateListOf<Long>().also { it.addAll(this) }
}

/** First values of the screen's saved states: 20 the dialog state, 21 the selection. */
class InitialValue(private val kind: Byte) : () -> Any {
    /**
     * Only kind 20 gives the dialog state; any other kind, not just 21, gives an empty selection.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        20 -> mutableStateOf(SettingsScreenState.NONE)
        else -> SelectionState()
    }
}

object ProviderChoice {
    /** Material 3 `Scaffold`; [defaults] is the compiled default mask: no bottom bar, FAB or colours. */
    @JvmStatic
    @Composable
    fun scaffold(
        modifier: Modifier,
        topBar: @Composable () -> Unit,
        snackbarHost: @Composable () -> Unit,
        insets: WindowInsets?,
        content: @Composable (PaddingValues) -> Unit,
        defaults: Int
    ) {
        // A null insets argument falls back to the Scaffold defaults, and defaults itself is not
        // read.
        Scaffold(
            modifier,
            topBar = topBar,
            snackbarHost = snackbarHost,
            contentWindowInsets = insets ?: ScaffoldDefaults.contentWindowInsets,
            content = content
        )
    }
}

/** Runs a composable body from a compiled (Composer, changed) call. */
@Suppress("UNCHECKED_CAST")
private fun run(composer: Composer, changed: Int, body: @Composable () -> Unit) =
    (body as (Composer, Int) -> Unit)(composer, changed)

/** Presses record where the photo was pressed; taps toggle it in the selection. */
class ItemPointerHandler(
    private val photo: ChosenPhoto,
    private val pressed: MutableState<Any?>,
    private val itemCallback: (Any?) -> Any?
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        @Suppress("UNCHECKED_CAST")
        val onPress = ValueUpdateCoroutine(photo, pressed, null) as suspend PressGestureScope.(Offset) -> Unit
        scope.detectTapGestures(onPress = onPress, onTap = { DispatchFunction(itemCallback, photo, 21).invoke(it) })
    }
}

object AtomicUpdaterBase {
    /** A chosen photo, or a folder shown by its first image, dimmed when selected. */
    @JvmStatic
    @JvmName("animateItem")
    @Composable
    fun animateItem(
        photo: ChosenPhoto,
        modifier: Modifier,
        selected: Boolean,
        pressed: Offset?,
        thumbnail: suspend (ChosenPhoto) -> ImageBitmap?
    ) {
        // The thumbnail starts as null, so the cell shows nothing until it loads. Keying on
        // photo.id makes a cell reused for another photo start a new load.
        val image by produceState<ImageBitmap?>(null, photo.id) { value = thumbnail(photo) }
        // aspectRatio(1f) makes every cell square at the width the grid gives it, and the photo's
        // URI string serves as its content description.
        Box(modifier.aspectRatio(1f).padding(2.dp).semantics { contentDescription = photo.uri.toString() }) {
            // Crop scaling fills the square and trims whatever overflows the image's longer side.
            image?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
            if (selected) {
                // Later children of a Box draw on top, so this 40% primary tint covers the image.
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)))
            }
        }
    }

    /** Reads a small thumbnail of the photo's first image. */
    @Suppress("UNCHECKED_CAST")
    suspend fun thumbnail(context: Context, photo: ChosenPhoto): ImageBitmap? = withContext(Dispatchers.IO) {
        // When the lookup returns no URI, the result is null without opening anything.
        val uri = (ImageDocumentLoader(context, 0).invoke(photo, 1) as List<Uri>).firstOrNull()
            ?: return@withContext null
        val file = ChosenPhoto.localFile(context, uri)
        try {
            // A local copy of the image is read when one exists; otherwise the content resolver
            // opens the URI, and a null stream yields a null thumbnail.
            val stream = if (file.exists()) file.inputStream() else context.contentResolver.openInputStream(uri)
            // An inSampleSize of 4 decodes a quarter of each dimension. For example, a 4000 × 3000
            // image becomes 1000 × 750, one sixteenth of the pixels, and an undecodable stream
            // gives null.
            stream?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 4 }) }
                ?.asImageBitmap()
        } catch (e: Exception) {
            // Any failure to open or decode leaves the cell without a thumbnail instead of failing
            // the grid.
            null
        }
    }
}

/** The item of a dropdown menu that was picked. */
class ListHolder(private val onSelect: (Any?) -> Unit) {
    fun select(item: Any?) = onSelect(item)
}

/**
 * These values are compared in the menu's ListHolder and when choosing each item's text and
 * checkbox. Their order in menuItems fixes the index passed on click.
 */
private const val MENU_RANDOM = 0
private const val MENU_CLEAR = 1

/** The top bar: the title or the selection, and the screen's actions. */
@OptIn(ExperimentalMaterial3Api::class)
class TopBarContent(
    private val model: GalleryModel,
    private val activity: GallerySettingsActivity,
    private val screenState: MutableState<SettingsScreenState>,
    private val holder: ViewModelHolder<ChosenPhoto>,
    private val behavior: TopAppBarScrollBehavior,
    private val selection: SelectionState
) : (Composer, Int) -> Unit {
    /**
     * The REMOVED state is set only after both calls return, so the grid's snackbar appears after
     * the removal. If either call throws, the state is left as it was.
     */
    private suspend fun remove(ids: List<Long>) {
        runProviderListTask(GalleryDatabase.getInstance(activity).chosenPhotoDao(), activity, ids)
        SuspendAction(selection.keys, 21).invoke()
        screenState.value = SettingsScreenState.REMOVED
    }

    override fun invoke(composer: Composer, changed: Int) = run(composer, changed) {
        val keys = selection.keys
        // The title starts empty and is written only by the task launched below. It is shown only
        // while some photo is selected.
        val title = remember { mutableStateOf("") }
        // Keying on a copy of the list restarts the effect, cancelling the previous run, whenever
        // the selection's contents change.
        LaunchedEffect(keys.toList()) {
            SuspendTask(keys.toList(), keys.singleOrNull(), title, activity, null, 14).invoke(this)
        }
        // derivedStateOf gives keysState a new value only when the list's contents differ, which
        // is what re-keys the effect below.
        val keysState = remember { derivedStateOf { keys.toList() } }
        val menuShown = remember { mutableStateOf(false) }
        LaunchedEffect(keysState.value) { MultiTaskSuspendLambda(keysState, menuShown, null, 5).invoke() }
        // Random order counts as on until the preference has been stored.
        val random = remember { mutableStateOf(activity.galleryPreferences.getBoolean(GalleryScanWorker.PREF_RANDOM, true)) }
        val scope = rememberCoroutineScope()
        val menuItems = remember { mutableStateOf(listOf(MENU_RANDOM, MENU_CLEAR)) }
        val menu = remember {
            ListHolder { item ->
                if (item == MENU_RANDOM) {
                    random.value = !random.value
                    // apply() updates the in-memory preferences at once, so the rescan enqueued
                    // next is requested after the new value is in place.
                    activity.galleryPreferences.edit().putBoolean(GalleryScanWorker.PREF_RANDOM, random.value).apply()
                    GalleryScanWorker.enqueueRescan(activity)
                } else {
                    // Choosing the other item only opens the confirm dialog; nothing is removed
                    // until it is confirmed.
                    screenState.value = SettingsScreenState.CLEAR
                }
            }
        }
        TopAppBar(
            title = { Text(if (keys.isEmpty()) stringResource(R.string.gallery_title) else title.value) },
            navigationIcon = {
                if (keys.isNotEmpty()) {
                    // Closing is offered only while something is selected.
                    IconButton(onClick = { SuspendAction(keys, 21).invoke() }) { Icon(Icons.Default.Close, null) }
                }
            },
            actions = {
                if (keys.isNotEmpty()) {
                    // The ids are copied at click time, so changes to the selection while the
                    // removal runs do not change what is removed.
                    IconButton(onClick = { scope.launch { remove(keys.toList()) } }) {
                        Icon(Icons.Default.Delete, stringResource(R.string.gallery_action_remove))
                    }
                } else {
                    // Adding and the overflow menu are offered only while nothing is selected.
                    TextButton(onClick = activity::addFolder) { Text(stringResource(R.string.gallery_add_folder)) }
                    TextButton(onClick = activity::addPhotos) { Text(stringResource(R.string.gallery_add_photos)) }
                    IconButton(onClick = { menuShown.value = true }) {
                        Icon(Icons.Default.MoreVert, stringResource(R.string.gallery_more))
                    }
                    DropdownMenu(menuShown.value, onDismissRequest = { menuShown.value = false }) {
                        menuItems.value.forEachIndexed { index, item ->
                            DropdownMenuItem(
                                text = {
                                    if (item == MENU_RANDOM) SettingsComposable(10).invoke(null, currentComposer, 0)
                                    else Text(stringResource(R.string.gallery_action_clear_photos))
                                },
                                leadingIcon = if (item == MENU_RANDOM) ({ Checkbox(random.value, onCheckedChange = null) }) else null,
                                onClick = { ScrollStateHandler(menu, menuItems, menuShown, 10).invoke(index) }
                            )
                        }
                    }
                }
            },
            scrollBehavior = behavior
        )
        // The dialog stays composed only while the state is CLEAR, so any of its buttons or a
        // dismiss closes it by leaving that state.
        if (screenState.value == SettingsScreenState.CLEAR) {
            AlertDialog(
                onDismissRequest = { screenState.value = SettingsScreenState.NONE },
                title = { Text(stringResource(R.string.gallery_action_clear_photos_confirm_title)) },
                confirmButton = {
                    TextButton(onClick = {
                        screenState.value = SettingsScreenState.NONE
                        scope.launch {
                            // Confirming sets NONE before launching, so the dialog closes at once.
                            // The ids of every chosen photo are then read from the DAO and passed
                            // to remove.
                            val dao = GalleryDatabase.getInstance(activity).chosenPhotoDao()
                            remove(dao.getChosenPhotos().map { it.id })
                        }
                    }) { SettingsComposable(7).invoke(this, currentComposer, 0) }
                },
                dismissButton = {
                    TextButton(onClick = { screenState.value = SettingsScreenState.NONE }) {
                        SettingsComposable(8).invoke(this, currentComposer, 0)
                    }
                }
            )
        }
    }
}

/** The snackbar host of the screen. */
class SnackbarContent(private val snackbarHostState: SnackbarHostState, private val kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Hosts the snackbar that SettingsLambda shows after a removal.
     */
    override fun invoke(composer: Composer, changed: Int) = run(composer, changed) { SnackbarHost(snackbarHostState) }
}

/** The grid of chosen photos, or a hint when there are none. */
class SettingsLambda(
    private val holder: ViewModelHolder<ChosenPhoto>,
    private val activity: GallerySettingsActivity,
    private val selection: SelectionState,
    private val screenState: MutableState<SettingsScreenState>,
    private val snackbarHostState: SnackbarHostState
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) = run(composer, 0) { Content(padding) }

    @Composable
    private fun Content(padding: PaddingValues) {
        // The pressed state is shared by all cells and is written when a photo is pressed.
        val pressed = remember { mutableStateOf<Any?>(null) }
        // The empty hint starts visible, and each removal turns it back on.
        val emptyShown = remember { mutableStateOf(true) }
        // The message is read during composition because stringResource is composable and cannot
        // be called from the coroutine below.
        val removedMessage = stringResource(R.string.gallery_removed)
        val scope = rememberCoroutineScope()
        LaunchedEffect(screenState.value) {
            if (screenState.value == SettingsScreenState.REMOVED) {
                // The snackbar runs in the remembered scope, not the effect's own. Setting NONE
                // just below re-keys and cancels this effect, but that does not cut the snackbar
                // short.
                scope.launch(block = RunKeyed(snackbarHostState, removedMessage, 0))
                emptyShown.value = true
                screenState.value = SettingsScreenState.NONE
            }
        }
        // The effect restarts, cancelling its previous run, each time the paging holder publishes
        // a new snapshot.
        LaunchedEffect(holder.itemSnapshotList) {
            MultiTaskSuspendLambda(holder, activity, null, 7).invoke()
            MultiTaskSuspendLambda(activity, emptyShown, null, 6).invoke()
        }
        // The hint needs both no items and emptyShown, so clearing emptyShown hides it even on an
        // empty list.
        if (holder.itemCount == 0 && emptyShown.value) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.gallery_empty))
            }
        }
        // remove returns false when the id is absent, and only then is it added, so each call
        // flips one photo. For example, with [3], toggling 5 gives [3, 5] and toggling 3 then
        // gives [5].
        val toggle: (Any?) -> Any? = { chosen ->
            val id = (chosen as ChosenPhoto).id
            if (!selection.keys.remove(id)) selection.keys.add(id)
        }
        @Suppress("UNCHECKED_CAST")
        val thumbnail: suspend (ChosenPhoto) -> ImageBitmap? = { AtomicUpdaterBase.thumbnail(activity, it) }
        LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.fillMaxSize().padding(padding)) {
            // Loaded items are keyed by photo id. When peek returns null, minus the index is used
            // instead.
            items(holder.itemCount, key = { holder.peek(it)?.id ?: -it.toLong() }) { index ->
                val lookup: (Any?) -> Any? = { holder[it as Int] }
                ContentLambda(lookup, selection.keys, toggle, (thumbnail as Any) as Function2<Any?, Any?, Any?>, pressed).invoke(this, index, currentComposer, 0)
            }
        }
    }
}

object PagingEffects {
    /** Collects the pages of [holder] in [context] while the screen is shown. */
    @JvmStatic
    fun collect(context: kotlin.coroutines.CoroutineContext, holder: ViewModelHolder<*>): suspend CoroutineScope.() -> Unit = {
        withContext(context) { holder.collect() }
    }
}

/**
 * Packs two 32-bit values into one Long, with x in the high half and y in the low half.
 */
object Offsets {
    /**
     * For example, (3 shl 32) or 5 unpacks to IntOffset(3, 5). toInt on each half restores
     * negative values.
     */
    @JvmStatic
    @JvmName("intOffset")
    fun intOffset(packed: Long): IntOffset? = IntOffset((packed shr 32).toInt(), packed.toInt())

    /**
     * The halves hold raw float bits, so Float.fromBits turns them back into the exact x and y.
     */
    @JvmStatic
    @JvmName("box")
    fun box(packed: Long): Offset? = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

    /**
     * The mask is needed because toLong sign-extends. For y = -1f, whose bits are 0xBF800000, the
     * unmasked value would be 0xFFFFFFFFBF800000 and would overwrite x's half with ones. A
     * non-Offset argument throws ClassCastException.
     */
    @JvmStatic
    fun packed(offset: Any): Long =
        (offset as Offset).let { (it.x.toRawBits().toLong() shl 32) or (it.y.toRawBits().toLong() and 0xffffffffL) }
}
