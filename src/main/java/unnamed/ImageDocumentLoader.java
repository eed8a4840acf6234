/*
 * Does two unrelated jobs, chosen by a kind byte. With kind 0 it turns a chosen photo and a limit
 * into a list of image URIs; when the photo is a tree URI it walks the document tree breadth-first
 * through the content resolver. With any other kind it is the composable body of the gallery
 * settings screen. There it gets the GalleryModel, keeps a holder around the model's photo flow
 * and launches its collection, and remembers saveable screen and selection state, a snackbar host
 * and a pinned top-bar scroll behavior. It then hands all of these to the scaffold's bar, snackbar
 * and content lambdas.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.google.android.apps.muzei.gallery.settings.GalleryModel;
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ImageDocumentLoader implements Function2<Object, Object, Object> {
    /**
     * The value 0 selects image listing, and every other value selects the settings screen branch.
     */
    public final byte kind;
    /**
     * Supplies the content resolver for listing; the screen branch casts it to
     * GallerySettingsActivity, so there it must be one.
     */
    public final Context context;

    public ImageDocumentLoader(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        List images;
        switch (this.kind) {
            case 0:
                Context context = this.context;
                ChosenPhoto photo = (ChosenPhoto) p1;
                // A limit of 0 or below fails the loop test at once, so a tree URI then yields an
                // empty list.
                int limit = ((Integer) p2).intValue();
                if (photo.isTreeUri) {
                    Uri uri = photo.uri;
                    images = new ArrayList();
                    // A FIFO queue seeded with the tree's root document id, so folders are read
                    // level by level rather than depth first.
                    LinkedList pendingFolders = new LinkedList();
                    pendingFolders.add(DocumentsContract.getTreeDocumentId(uri));
                    // Ends when the limit is met or no queued folder is left, and a folder is
                    // queried only when this test passes.
                    while (images.size() < limit && !pendingFolders.isEmpty()) {
                        Uri childrenUri =
                                DocumentsContract.buildChildDocumentsUriUsingTree(uri, (String) pendingFolders.poll());
                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            String[] projection = new String[]{"document_id", "mime_type"};
                            Cursor cursor = contentResolver.query(
                                    childrenUri, projection, null, null, null);
                            if (cursor != null) {
                                try {
                                    while (cursor.moveToNext()) {
                                        String documentId = DocumentHelper.getString(cursor, "document_id");
                                        String mimeType = DocumentHelper.getString(cursor, "mime_type");
                                        // Subfolders are queued rather than descended into, so
                                        // their children come after every sibling of the current
                                        // folder.
                                        if ("vnd.android.document/directory".equals(mimeType)) {
                                            pendingFolders.add(documentId);
                                        } else if (mimeType != null && mimeType.startsWith("image/")) {
                                            images.add(
                                                    DocumentsContract.buildDocumentUriUsingTree(
                                                            uri, documentId));
                                        }
                                        // This is checked after each row, so listing stops the
                                        // moment the limit is reached, even partway through a
                                        // folder, and the outer test then ends the walk. With
                                        // limit 3, adding the third image breaks out here.
                                        if (images.size() == limit) {
                                            break;
                                        }
                                    }
                                } catch (Throwable error) {
                                    // Closes the cursor with the failure attached and rethrows it,
                                    // so an Exception lands in the handlers below and the walk
                                    // moves on to the next queued folder.
                                    CloseableKt.closeFinally(cursor, error);
                                    throw error;
                                }
                            }
                            if (cursor != null) {
                                // The normal close path, taken once the rows are read or the limit
                                // has broken the loop.
                                cursor.close();
                            }
                        } catch (SecurityException e) {
                            // Folders that can no longer be read are skipped
                        } catch (Exception e) {
                            // Other failures are logged with the tree URI and the folder is
                            // skipped, while the images already gathered are kept.
                            Log.i("GallerySettingsActivity", "Unable to load images from " + uri, e);
                        }
                    }
                } else {
                    // A single photo becomes a one-element list holding its content URI, whatever
                    // the limit.
                    images = CollectionsKt.listOf(DocumentHelper.contentUri(photo));
                }
                return images;
            default:
                Composer composer = (Composer) p1;
                int changedFlags = ((Integer) p2).intValue();
                // When the low two bits of the flags equal 2 and the composer reports skipping,
                // the group is skipped and the body does not run.
                if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                    // Owners with a default factory supply their own creation extras, and any
                    // other owner gets empty extras.
                    CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    GalleryModel model =
                            ViewModelKt.viewModel(GalleryModel.class, owner, null, null, extras, composer, 0, 0);
                    Flow photos = model.getPhotos();
                    boolean photosChanged = composer.changed(photos);
                    Object remembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The holder is rebuilt only on first composition or when the model returns a
                    // different photos flow, so the same holder survives recompositions.
                    if (photosChanged || remembered == empty) {
                        remembered = new ViewModelHolder(photos);
                        composer.updateRememberedValue(remembered);
                    }
                    ViewModelHolder holder = (ViewModelHolder) remembered;
                    EmptyCoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
                    boolean effectChanged = composer.changedInstance(coroutineContext) | composer.changedInstance(holder);
                    Object collectEffect = composer.rememberedValue();
                    // The collection lambda is rebuilt whenever the holder instance changes, which
                    // keeps it tied to the current holder.
                    if (effectChanged || collectEffect == empty) {
                        collectEffect = PagingEffects.collect(coroutineContext, holder);
                        composer.updateRememberedValue(collectEffect);
                    }
                    // Keyed on the holder, so the collection restarts only when a new holder has
                    // been made.
                    EffectsKt.LaunchedEffect(holder, (Function2) collectEffect, composer, 0);
                    // With no inputs this state is never reset by input changes; it is kept across
                    // recompositions and restored through the saver.
                    Object[] screenStateInputs = new Object[0];
                    Saver serializer = SettingsScreenState.Companion.serializer();
                    SerializerSaver saver = new SerializerSaver(serializer, (byte) 1);
                    Object screenStateInit = composer.rememberedValue();
                    // The initializer object is remembered once, so the same factory is handed to
                    // rememberSaveable on every composition.
                    if (screenStateInit == empty) {
                        screenStateInit = new InitialValue((byte) 20);
                        composer.updateRememberedValue(screenStateInit);
                    }
                    MutableState screenState = (MutableState) RememberSaveableKt.rememberSaveable(screenStateInputs, saver, null, (Function0<Object>) screenStateInit, composer, 0, 4);
                    Object[] selectionInputs = new Object[0];
                    SelectionSaver selectionSaver = new SelectionSaver();
                    Object selectionInit = composer.rememberedValue();
                    if (selectionInit == empty) {
                        selectionInit = new InitialValue((byte) 21);
                        composer.updateRememberedValue(selectionInit);
                    }
                    SelectionState selection =
                            RememberSaveableKt.rememberSaveable(selectionInputs, selectionSaver, null, (Function0<SelectionState>) selectionInit, composer, 0, 4);
                    // The behavior keeps the top bar pinned and reads a remembered app bar state,
                    // so that state outlives recompositions.
                    TopAppBarScrollBehavior behavior = TopAppBarDefaults.INSTANCE.pinnedScrollBehavior(AppBarKt.rememberTopAppBarState(0.0f, 0.0f, 0.0f, composer, 0, 7), null, composer, 0, 2);
                    Object snackbarHostValue = composer.rememberedValue();
                    if (snackbarHostValue == empty) {
                        // A single snackbar host state is kept across recompositions, and it is
                        // shared by the snackbar and the settings content.
                        snackbarHostValue = new SnackbarHostState();
                        composer.updateRememberedValue(snackbarHostValue);
                    }
                    SnackbarHostState snackbarHostState = (SnackbarHostState) snackbarHostValue;
                    // Connects nested scrolling in the content to the top bar's scroll behavior.
                    Modifier modifier = NestedScrollModifierKt.nestedScroll(Modifier.Companion, behavior.getNestedScrollConnection(), null);
                    GallerySettingsActivity gallerySettingsActivity = (GallerySettingsActivity) this.context;
                    // The top bar and content lambdas are given the same holder, activity,
                    // selection and screen state objects.
                    ProviderChoice.scaffold(
                            modifier,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(1809531444, true, new TopBarContent(model, gallerySettingsActivity, screenState, holder, behavior, selection), composer, 54),
                            (Function2) ComposableLambdaKt.rememberComposableLambda(135941558, true, new SnackbarContent(snackbarHostState, (byte) 1), composer, 54),
                            null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(1474876991, true, new SettingsLambda(holder, gallerySettingsActivity, selection, screenState, snackbarHostState), composer, 54),
                            244,
                            composer,
                            0);
                } else {
                    composer.skipToGroupEnd();
                }
                // The screen branch produces no result beyond Unit.
                return Unit.INSTANCE;
        }
    }
}
