/*
 * Builds the provider chooser UI for a ChooseProviderFragment as a Compose content lambda. Kind 0
 * wraps a kind 1 instance in MuzeiTheme. Any other kind is the body. The body gets a
 * ChooseProviderViewModel from a factory built around a FragmentAction. It keeps a saveable
 * pending authority and a saveable flag, and registers two activity-result launchers whose
 * callbacks read and write that authority. It builds an optional Play Store entry and passes the
 * items, the selected id and the callbacks to ChooseProviderScreen. Every remembered value is read
 * back by position, so the blocks must keep their order on each composition.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.google.android.apps.muzei.ChooseProviderFragment;
import com.google.android.apps.muzei.ChooseProviderScreenKt;
import com.google.android.apps.muzei.ChooseProviderViewModel;
import com.google.android.apps.muzei.MuzeiThemeKt;
import com.google.android.apps.muzei.ProviderInfo;
import com.google.android.apps.muzei.room.Provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import net.nurik.roman.muzei.R;

/**
 * Kind 0 wraps a kind 1 instance inside MuzeiTheme. Any other kind renders the chooser body.
 */
public final class ProviderChooserLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch: 0 is the theme wrapper, and any other value, including the 1 that kind 0
     * passes, renders the chooser body.
     */
    public final byte kind;
    /**
     * Handed to the view model initializer and to most callbacks. A different fragment instance,
     * seen through changedInstance, makes those remembered objects be rebuilt.
     */
    public final ChooseProviderFragment fragment;

    public ProviderChooserLambda(ChooseProviderFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The first argument is the Composer and the second is the boxed changed-flags Integer. Every
     * path that finishes returns Unit.
     */
    @Override
    public final Object invoke(Object input, Object changed) {
        // Any Throwable from either branch is rethrown unchanged by sneakyThrow, including the
        // IllegalStateException for a missing owner.
        try {
            switch (this.kind) {
                case 0:
                    {
                        Composer composer = (Composer) input;
                        int changedFlags = (Integer) changed;
                        // The group runs unless the skip test fails and the composer is skipping.
                        // The test is false only when the low two bits are 10 (for example,
                        // changed = 6). A skipped group calls skipToGroupEnd() instead.
                        if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                            ChooseProviderFragment fragment = this.fragment;
                            // The content is a kind 1 instance passed through
                            // rememberComposableLambda, so the chooser body is drawn inside
                            // MuzeiTheme. The numeric arguments are passed through as given.
                            MuzeiThemeKt.MuzeiTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-897777064, true, new ProviderChooserLambda(fragment, (byte) 1), composer, 54), composer, 48, 1);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        Composer composer = (Composer) input;
                        int changedFlags = (Integer) changed;
                        if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                            ChooseProviderFragment fragment = this.fragment;
                            // True when this fragment is not the same instance seen at this slot
                            // in the last composition. The view model initializer is then rebuilt.
                            boolean fragmentChanged = composer.changedInstance(fragment);
                            // rememberedValue() takes no key, so cached slots are matched by
                            // position. Adding, removing or reordering these blocks shifts which
                            // value each block reads. Composer.Empty marks an empty slot.
                            Object initializerValue = composer.rememberedValue();
                            Object sentinel = Composer.Companion.getEmpty();
                            // A new initializer is stored on the first composition, when the slot
                            // is empty, or after a fragment change. Otherwise the cached one is
                            // reused.
                            if (fragmentChanged || initializerValue == sentinel) {
                                initializerValue = new FragmentAction(fragment, (byte) 1);
                                composer.updateRememberedValue(initializerValue);
                            }
                            Function1 initializer = (Function1) initializerValue;
                            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
                            if (owner == null) {
                                // Without an owner, composition fails with IllegalStateException.
                                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            }
                            KClass modelClass = Reflection.getOrCreateKotlinClass(ChooseProviderViewModel.class);
                            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                            // The factory knows only this one class. Its creation logic is the
                            // kind 1 FragmentAction remembered above.
                            builder.addInitializer(Reflection.getOrCreateKotlinClass(ChooseProviderViewModel.class), initializer);
                            // The view model is looked up by ChooseProviderViewModel's class. The builder registers
                            // the initializer for that same class.
                            CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                            // The key is null, so the owner's store hands back any instance it
                            // already keeps for this class. builder.build() is used only when none
                            // exists.
                            ChooseProviderViewModel viewModel = (ChooseProviderViewModel) ViewModelKt.viewModel(modelClass, owner, null, builder.build(), extras, composer, 0, 0);
                            Object[] authorityInputs = new Object[0];
                            Object authorityInitial = composer.rememberedValue();
                            // No change check here, only an empty-slot test, because the
                            // initializer has no inputs. It is created once per composition
                            // lifetime.
                            if (authorityInitial == sentinel) {
                                // Kind 0 builds the pending authority state. Kind 1, further down,
                                // builds the selectionHidden flag.
                                authorityInitial = new InitialState((byte) 0);
                                composer.updateRememberedValue(authorityInitial);
                            }
                            Function0<MutableState> authorityInit = (Function0<MutableState>) authorityInitial;
                            // The inputs are empty, so the pending authority is keyed by position alone
                            // and is never reset by a changed input.
                            MutableState<String> pendingAuthority = RememberSaveableKt.rememberSaveable(authorityInputs, (Saver<MutableState, Object>) null, null, authorityInit, composer, 0, 6);
                            ProviderActivityContract setupContract = new ProviderActivityContract();
                            // Uses a non-short-circuit | so both changed calls always run and each
                            // consumes its slot. With || a true first result would skip the second
                            // call and shift every later slot.
                            boolean setupCallbackChanged = composer.changed(pendingAuthority) | composer.changedInstance(fragment);
                            Object setupCallback = composer.rememberedValue();
                            if (setupCallbackChanged || setupCallback == sentinel) {
                                // Kind 14 receives the setup result together with the fragment and
                                // the pending authority state.
                                setupCallback = new DispatchFunction(fragment, pendingAuthority, (byte) 14);
                                composer.updateRememberedValue(setupCallback);
                            }
                            // Results delivered to setupLauncher go to the callback remembered
                            // just above.
                            ManagedActivityResultLauncher setupLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(setupContract, (Function1) setupCallback, composer, 0);
                            ProviderActivityContract settingsContract = new ProviderActivityContract();
                            // The settings callback depends on the view model rather than the
                            // fragment, so a new view model instance rebuilds it.
                            boolean settingsCallbackChanged = composer.changed(pendingAuthority) | composer.changedInstance(viewModel);
                            Object settingsCallback = composer.rememberedValue();
                            if (settingsCallbackChanged || settingsCallback == sentinel) {
                                // Kind 15 handles the settings result with the view model and the
                                // pending authority.
                                settingsCallback = new DispatchFunction(viewModel, pendingAuthority, (byte) 15);
                                composer.updateRememberedValue(settingsCallback);
                            }
                            ManagedActivityResultLauncher settingsLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(settingsContract, (Function1) settingsCallback, composer, 0);
                            // providersState holds the latest list from viewModel.getProviders().
                            // Each new emission recomposes this body with the new list.
                            State providersState = SnapshotStateKt.collectAsState(viewModel.getProviders(), null, composer, 0, 1);
                            // The context comes from the composition, so a different context
                            // yields new navigate-up and click callbacks below.
                            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                            PackageManager packageManager = context.getPackageManager();
                            Resources resources = context.getResources();
                            Uri uri = Uri.parse("http://play.google.com/store/search?q=Muzei&c=apps&referrer=utm_source%3Dmuzei%26utm_medium%3Dapp%26utm_campaign%3Dget_more_sources");
                            // setPackage restricts resolution to that single store package.
                            Intent playStoreIntent = new Intent("android.intent.action.VIEW", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                    .setPackage("com.android.vending");
                            // Only the Resources object keys the store entry. The entry is built
                            // on the first composition and again only when resources change.
                            boolean resourcesChanged = composer.changed(resources);
                            Object playStoreItem = composer.rememberedValue();
                            if (resourcesChanged || playStoreItem == sentinel) {
                                // Returns null when no activity in the store package handles the
                                // intent. The entry is then null.
                                ComponentName storeActivity = playStoreIntent.resolveActivity(packageManager);
                                String providerId;
                                if (storeActivity != null) {
                                    providerId = "play_store";
                                } else {
                                    providerId = null;
                                }
                                // providerId is non-null exactly when storeActivity is, so this reduces to
                                // a test on storeActivity.
                                if (storeActivity != null && providerId != null) {
                                    String packageName = storeActivity.getPackageName();
                                    String title = resources.getString(R.string.get_more_sources);
                                    String description = resources.getString(R.string.get_more_sources_description);
                                    // Falls back to the store package's application icon. That
                                    // package was just resolved for the intent, so the lookup
                                    // targets an installed package.
                                    Drawable activityLogo = packageManager.getActivityLogo(playStoreIntent);
                                    if (activityLogo == null) {
                                        activityLogo = packageManager.getApplicationIcon("com.android.vending");
                                    }
                                    // The id is "play_store". The package comes from the resolved
                                    // activity, the title and description are localized strings,
                                    // and the logo is the drawable found above. The remaining
                                    // fields are null or false.
                                    playStoreItem = new ProviderInfo(providerId, packageName, title, description, null, activityLogo, null, null,
                                            false);
                                } else {
                                    playStoreItem = null;
                                }
                                // A null result is cached too, so a missing store is not checked
                                // again until resources change.
                                composer.updateRememberedValue(playStoreItem);
                            }
                            ProviderInfo playStore = (ProviderInfo) playStoreItem;
                            Object[] flagInputs = new Object[0];
                            Object flagInitial = composer.rememberedValue();
                            if (flagInitial == sentinel) {
                                // Creates the initializer for selectionHidden, again only when the
                                // slot is empty.
                                flagInitial = new InitialState((byte) 1);
                                composer.updateRememberedValue(flagInitial);
                            }
                            Function0<MutableState> flagInit = (Function0<MutableState>) flagInitial;
                            MutableState<Boolean> selectionHidden = RememberSaveableKt.rememberSaveable(flagInputs, (Saver<MutableState, Object>) null, null, flagInit, composer, 0, 6);
                            // Nothing is marked selected while the selectionHidden flag is true.
                            Provider current = fragment.getCurrentProvider().getValue();
                            // With selectionHidden false and a current provider whose authority is
                            // "a", selectedId is "a". If there is no current provider, or the flag
                            // is true, it is null.
                            String selectedId = !selectionHidden.getValue() && current != null ? current.getAuthority() : null;
                            // The store entry is appended only when the provider list is non-empty
                            // and the entry exists. Otherwise an empty list is appended.
                            ArrayList items = new ArrayList(CollectionsKt.plus((Collection) providersState.getValue(),
                                    !((List) providersState.getValue()).isEmpty() && playStore != null ? CollectionsKt.listOf(playStore) : CollectionsKt.emptyList()));
                            // Padding and highlight come from ChooseProviderScreenKt. The
                            // highlight is derived from the current Material color scheme.
                            PaddingValues contentPadding = ChooseProviderScreenKt.getChooserPadding();
                            long highlight = ChooseProviderScreenKt.highlightOf(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable));
                            // onNavigateUp is a kind 11 ChooserAction holding the context and the
                            // fragment. It is rebuilt if either instance changes.
                            boolean navigateUpChanged = composer.changedInstance(context) | composer.changedInstance(fragment);
                            Object navigateUpValue = composer.rememberedValue();
                            if (navigateUpChanged || navigateUpValue == sentinel) {
                                navigateUpValue = new ChooserAction(context, fragment, (byte) 11);
                                composer.updateRememberedValue(navigateUpValue);
                            }
                            Function0 onNavigateUp = (Function0) navigateUpValue;
                            boolean titleClickChanged = composer.changed(selectionHidden) | composer.changedInstance(fragment);
                            Object titleClickValue = composer.rememberedValue();
                            if (titleClickChanged || titleClickValue == sentinel) {
                                // The title click is a kind 12 ChooserAction over the fragment and
                                // the selectionHidden state.
                                titleClickValue = new ChooserAction(fragment, selectionHidden, (byte) 12);
                                composer.updateRememberedValue(titleClickValue);
                            }
                            Function0 onTitleClick = (Function0) titleClickValue;
                            // Six inputs key the click handler, and | keeps all six calls running
                            // so the slot order holds. A change in any one rebuilds the handler.
                            boolean clickChanged = composer.changedInstance(playStore) | composer.changedInstance(fragment) | composer.changedInstance(playStoreIntent) | composer.changedInstance(context) | composer.changed(pendingAuthority) | composer.changedInstance(setupLauncher);
                            Object clickValue = composer.rememberedValue();
                            if (clickChanged || clickValue == sentinel) {
                                // Kind 1 receives the store entry and intent, the context, the
                                // setup launcher and the pending authority. A click can therefore
                                // open the store or start provider setup.
                                clickValue = new ProviderClickAction(playStore, fragment, playStoreIntent, context, setupLauncher, pendingAuthority, (byte) 1);
                                composer.updateRememberedValue(clickValue);
                            }
                            Function1 onClick = (Function1) clickValue;
                            boolean longClickChanged = composer.changedInstance(fragment);
                            Object longClickValue = composer.rememberedValue();
                            if (longClickChanged || longClickValue == sentinel) {
                                // Long click is a FragmentAction of kind 0, rebuilt only when the
                                // fragment changes.
                                longClickValue = new FragmentAction(fragment, (byte) 0);
                                composer.updateRememberedValue(longClickValue);
                            }
                            Function1 onLongClick = (Function1) longClickValue;
                            boolean settingsClickChanged = composer.changed(pendingAuthority) | composer.changedInstance(settingsLauncher);
                            Object settingsClickValue = composer.rememberedValue();
                            if (settingsClickChanged || settingsClickValue == sentinel) {
                                // Kind 13 launches settings through settingsLauncher and uses the
                                // pending authority.
                                settingsClickValue = new DispatchFunction(settingsLauncher, pendingAuthority, (byte) 13);
                                composer.updateRememberedValue(settingsClickValue);
                            }
                            Function1 onSettingsClick = (Function1) settingsClickValue;
                            boolean browseClickChanged = composer.changedInstance(fragment);
                            Object browseClickValue = composer.rememberedValue();
                            if (browseClickChanged || browseClickValue == sentinel) {
                                // The browse callback is a FragmentAction of kind 2.
                                browseClickValue = new FragmentAction(fragment, (byte) 2);
                                composer.updateRememberedValue(browseClickValue);
                            }
                            // The second argument is null, and the flags 384 and 0 are passed as
                            // given. The last argument is the browse callback remembered above.
                            ChooseProviderScreenKt.ChooseProviderScreen(items, null, contentPadding, highlight, onNavigateUp, selectedId, onTitleClick, onClick, onLongClick, onSettingsClick, (Function1) browseClickValue, composer, 384, 0);
                        } else {
                            // Skipped group: the previous UI stays and no remembered value is read
                            // or written.
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable error) {
            // Rethrows the caught Throwable itself, not a wrapper.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
