package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

public final class ImageDocumentLoader implements BinaryFunction {
    public final byte kind;
    public final GallerySettingsActivity activity;

    public ImageDocumentLoader(GallerySettingsActivity gallerySettingsActivity, byte kind) {
        this.kind = kind;
        this.activity = gallerySettingsActivity;
    }

    @Override
    public final Object apply(Object t, Object t2) {
        List images;
        switch (this.kind) {
            // Kind 0 lists up to the requested number of image URIs for a chosen photo. Any other
            // kind composes the settings screen.
            default:
                UiComposer composer = (UiComposer) t;
                int intValue2 = ((Integer) t2).intValue();
                // When the composer reports nothing to run, the whole group is skipped below.
                if (composer.shouldRun(intValue2 & 1, (intValue2 & 3) != 2)) {
                    StoreOwner owner = (StoreOwner) composer.current(OwnerLocal.key);
                    // A missing ViewModelStoreOwner is reported as an error and nothing is
                    // composed.
                    if (owner == null) {
                        ErrorUtil.error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    ModelExtras extras = ExtrasFactory.defaultsFor(owner);
                    GalleryModel model =
                            (GalleryModel) ModelLoader.load(ClassRefs.of(GalleryModel.class), owner, null, extras, composer);
                    PhotoStream photos = model.photos;
                    LocalProvider provider = SettingsLocals.current;
                    boolean changed = composer.changed(photos);
                    // Remembered slots are read in call order without keys. Adding, removing or
                    // reordering any of them shifts every later slot.
                    Object remembered = composer.remembered();
                    EmptyMarker empty = ComposeMarkers.empty;
                    // The holder is rebuilt only on first composition or when the photo stream
                    // instance changes.
                    if (changed || remembered == empty) {
                        remembered = new ViewModelHolder(photos);
                        composer.updateRemembered(remembered);
                    }
                    ViewModelHolder holder = (ViewModelHolder) remembered;
                    vn0 coroutineContext = vn0.f;
                    // Both effects restart when either the coroutine context or the holder
                    // instance changes. The byte picks which task runs.
                    boolean changed2 = composer.changedInstance(coroutineContext) | composer.changedInstance(holder);
                    Object remembered2 = composer.remembered();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new ConditionalDispatchTask(coroutineContext, holder, null, (byte) 0);
                        composer.updateRemembered(remembered2);
                    }
                    CloseHelper.runEffect((BinaryFunction) remembered2, composer, holder);
                    boolean changed3 = composer.changedInstance(coroutineContext) | composer.changedInstance(holder);
                    Object remembered3 = composer.remembered();
                    if (changed3 || remembered3 == empty) {
                        remembered3 = new ConditionalDispatchTask(coroutineContext, holder, null, (byte) 1);
                        composer.updateRemembered(remembered3);
                    }
                    CloseHelper.runEffect((BinaryFunction) remembered3, composer, holder);
                    Object[] objArr = new Object[0];
                    StateSerializer serializer = SettingsScreenState.Companion.serializer();
                    SerializerSaver saver = new SerializerSaver(serializer, (byte) 1);
                    Object remembered4 = composer.remembered();
                    // The initial-value supplier is created once and kept for the lifetime of this
                    // composition.
                    if (remembered4 == empty) {
                        remembered4 = new InitialValue((byte) 20);
                        composer.updateRemembered(remembered4);
                    }
                    az1 screenState = (az1) ProviderChoice.rememberSaved(objArr, saver, (WidgetUpdater) remembered4, composer);
                    Object[] objArr2 = new Object[0];
                    SaverDefaults saverDefaults = SaverDefaults.instance;
                    SelectionSaver selectionSaver = new SelectionSaver();
                    Object remembered5 = composer.remembered();
                    if (remembered5 == empty) {
                        remembered5 = new InitialValue((byte) 21);
                        composer.updateRemembered(remembered5);
                    }
                    SelectionState selection =
                            (SelectionState) ProviderChoice.rememberSaved(objArr2, selectionSaver, (WidgetUpdater) remembered5, composer);
                    BarScrollBehavior behavior = CursorUtil.scrollBehavior(BarStateHolder.rememberState(composer), composer);
                    Object remembered6 = composer.remembered();
                    if (remembered6 == empty) {
                        // A single runner is kept across recompositions, and it is shared by the
                        // snackbar and the settings content.
                        remembered6 = new ExclusiveRunner();
                        composer.updateRemembered(remembered6);
                    }
                    ExclusiveRunner runner = (ExclusiveRunner) remembered6;
                    // Connects the top bar scroll behavior to nested scrolling of the screen
                    // content.
                    UiModifier modifier = UiHelpers.nestedScroll(ModifierRoot.base, behavior.connection, null);
                    GallerySettingsActivity gallerySettingsActivity = this.activity;
                    ProviderChoice.scaffold(
                            modifier,
                            LambdaFactory.composable(1809531444, new TopBarContent(model, gallerySettingsActivity, screenState, holder, behavior, selection), composer),
                            null,
                            LambdaFactory.composable(135941558, new SnackbarContent(runner, (byte) 1), composer),
                            null,
                            0,
                            0L,
                            0L,
                            UiHelpers.defaultInsets,
                            LambdaFactory.composable(1474876991, new SettingsLambda(holder, gallerySettingsActivity, selection, screenState, runner), composer),
                            composer,
                            805309488,
                            244);
                } else {
                    composer.skipGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
