package com.google.android.apps.muzei.gallery.settings

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.MuzeiTheme
import com.google.android.apps.muzei.gallery.ChosenPhoto
import com.google.android.apps.muzei.gallery.GalleryDatabase
import com.google.android.apps.muzei.gallery.GalleryScanWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import unnamed.DispatchFunction
import unnamed.ImageDocumentLoader
import unnamed.RunKeyed
import unnamed.SettingsComposable
import unnamed.SuspendAction
import unnamed.SuspendTask
import unnamed.ViewModelHolder
import unnamed.runProviderCollectionTask
import unnamed.runProviderListTask

/** The gallery source's settings: the chosen photos and folders, adding and removing them. */
class GallerySettingsActivity : ComponentActivity() {
    private val model: GalleryModel by viewModels()

    private val dao get() = GalleryDatabase.getInstance(this).chosenPhotoDao()

    private val requestPhotos = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) lifecycleScope.launch { runProviderCollectionTask(dao, this@GallerySettingsActivity, uris) }
    }

    private val requestFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) lifecycleScope.launch { dao.insert(this@GallerySettingsActivity, ChosenPhoto(true, uri), null) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MuzeiTheme {
                GallerySettings(
                    this, model,
                    addPhotos = { requestPhotos.launch(arrayOf("image/*")) },
                    addFolder = { requestFolder.launch(null) }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GallerySettings(
    activity: GallerySettingsActivity,
    model: GalleryModel,
    addPhotos: () -> Unit,
    addFolder: () -> Unit
) {
    val photos = remember(model.photos) { ViewModelHolder(model.photos) }
    LaunchedEffect(photos) { photos.collect() }
    val selection = remember { mutableStateListOf<Long>() }
    val title = remember { mutableStateOf("") }
    LaunchedEffect(selection.toList()) {
        SuspendTask(selection.toList(), selection.singleOrNull(), title, activity, null, 14).invoke(this)
    }
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    var menuShown by remember { mutableStateOf(false) }
    var clearShown by remember { mutableStateOf(false) }
    val preferences = remember { activity.getSharedPreferences(GalleryScanWorker.PREFERENCES, Context.MODE_PRIVATE) }
    var random by remember { mutableStateOf(preferences.getBoolean(GalleryScanWorker.PREF_RANDOM, true)) }
    val removedMessage = stringResource(R.string.gallery_removed)
    fun remove(ids: List<Long>) = scope.launch {
        runProviderListTask(GalleryDatabase.getInstance(activity).chosenPhotoDao(), activity, ids)
        SuspendAction(selection, 21).invoke()
        launch(block = RunKeyed(snackbar, removedMessage, 0))
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (selection.isEmpty()) stringResource(R.string.gallery_title) else title.value) },
                navigationIcon = {
                    if (selection.isNotEmpty()) {
                        IconButton(onClick = { SuspendAction(selection, 21).invoke() }) {
                            Icon(Icons.Default.Close, null)
                        }
                    }
                },
                actions = {
                    if (selection.isNotEmpty()) {
                        IconButton(onClick = { remove(selection.toList()) }) {
                            Icon(Icons.Default.Delete, stringResource(R.string.gallery_action_remove))
                        }
                    } else {
                        IconButton(onClick = { menuShown = true }) {
                            Icon(Icons.Default.MoreVert, stringResource(R.string.gallery_more))
                        }
                        DropdownMenu(menuShown, onDismissRequest = { menuShown = false }) {
                            DropdownMenuItem(
                                text = { SettingsComposable(10).invoke(null, currentComposer, 0) },
                                leadingIcon = { Checkbox(random, onCheckedChange = null) },
                                onClick = {
                                    random = !random
                                    preferences.edit().putBoolean(GalleryScanWorker.PREF_RANDOM, random).apply()
                                    GalleryScanWorker.enqueueRescan(activity)
                                    menuShown = false
                                }
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.gallery_action_clear_photos)) },
                                onClick = {
                                    menuShown = false
                                    clearShown = true
                                }
                            )
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        floatingActionButton = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                ExtendedFloatingActionButton(onClick = addFolder) { Text(stringResource(R.string.gallery_add_folder)) }
                ExtendedFloatingActionButton(onClick = addPhotos) { Text(stringResource(R.string.gallery_add_photos)) }
            }
        }
    ) { padding ->
        if (photos.itemCount == 0) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.gallery_empty))
            }
        }
        LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.fillMaxSize().padding(padding)) {
            items(photos.itemCount, key = { photos.peek(it)?.id ?: -it.toLong() }) { index ->
                val photo = photos[index] ?: return@items
                val toggle = { chosen: Any? ->
                    val id = (chosen as ChosenPhoto).id
                    if (!selection.remove(id)) selection.add(id)
                }
                PhotoItem(activity, photo, photo.id in selection) { offset -> DispatchFunction(toggle, photo, 21).invoke(offset) }
            }
        }
    }
    if (clearShown) {
        AlertDialog(
            onDismissRequest = { clearShown = false },
            title = { Text(stringResource(R.string.gallery_action_clear_photos_confirm_title)) },
            confirmButton = {
                TextButton(onClick = {
                    clearShown = false
                    scope.launch {
                        val dao = GalleryDatabase.getInstance(activity).chosenPhotoDao()
                        remove(dao.getChosenPhotos().map { it.id })
                    }
                }) { SettingsComposable(7).invoke(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = { clearShown = false }) { SettingsComposable(8).invoke(this, currentComposer, 0) }
            }
        )
    }
}

/** A chosen photo, or a folder shown by its first image. */
@Composable
private fun PhotoItem(context: Context, photo: ChosenPhoto, selected: Boolean, onTap: (androidx.compose.ui.geometry.Offset) -> Unit) {
    val thumbnail by produceState<ImageBitmap?>(null, photo.id) {
        value = withContext(Dispatchers.IO) { thumbnail(context, photo) }
    }
    Box(
        Modifier.aspectRatio(1f).padding(2.dp)
            .semantics { contentDescription = photo.uri.toString() }
            .pointerInput(photo) { detectTapGestures(onTap = onTap) }
    ) {
        thumbnail?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        if (selected) {
            Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)))
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun thumbnail(context: Context, photo: ChosenPhoto): ImageBitmap? {
    val uri = (ImageDocumentLoader(context, 0).invoke(photo, 1) as List<Uri>).firstOrNull() ?: return null
    val file = ChosenPhoto.localFile(context, uri)
    return try {
        val stream = if (file.exists()) file.inputStream() else context.contentResolver.openInputStream(uri)
        stream?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 4 }) }
            ?.asImageBitmap()
    } catch (e: Exception) {
        null
    }
}
