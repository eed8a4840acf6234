package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.muzei.ChooseProviderFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

/**
 * Kind 0 wraps a kind 1 instance inside xi3.a. Any other kind renders the chooser body.
 */
public final class ProviderChooserLambda implements BinaryFunction {
    public final byte kind;
    public final ChooseProviderFragment fragment;

    public ProviderChooserLambda(ChooseProviderFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object input, Object changed) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        j31 composer = (j31) input;
                        int intValue = (Integer) changed;
                        // N receives the low bit and a skip test. The test is false only when the
                        // low two bits are 10 (for example, changed = 6). When N returns false,
                        // Q() is called instead.
                        if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                            ChooseProviderFragment fragment = this.fragment;
                            xi3.a(false, false, jp2.o0(-897777064, new ProviderChooserLambda(fragment, (byte) 1), composer), composer, 432, 1);
                        } else {
                            composer.Q();
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        j31 composer = (j31) input;
                        int intValue = (Integer) changed;
                        if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                            ChooseProviderFragment fragment = this.fragment;
                            boolean fragmentChanged = composer.h(fragment);
                            // K() takes no key, so cached slots are matched by position. Adding,
                            // removing or reordering these blocks shifts which value each block
                            // reads. x50.a marks an empty slot.
                            Object factory = composer.K();
                            pm sentinel = x50.a;
                            if (fragmentChanged || factory == sentinel) {
                                factory = new uz(fragment, (byte) 1);
                                composer.f0(factory);
                            }
                            ScopeAction initializer = (ScopeAction) factory;
                            hu3 owner = (hu3) composer.j(oq1.a);
                            if (owner == null) {
                                // Without an owner, the message goes to ContinuationChecks.m and
                                // the body returns null instead of Unit.
                                ContinuationChecks.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                return null;
                            }
                            h10 modelClass = lr2.a(s00.class);
                            mb0 builder = new mb0((byte) 1);
                            builder.a(lr2.a(s00.class), initializer);
                            // The view model is looked up by s00's class. The builder registers
                            // the initializer for that same class.
                            s00 viewModel = (s00) j91.D(modelClass, owner, builder.d(), f51.C(owner), composer);
                            Object[] textInputs = new Object[0];
                            Object textInitial = composer.K();
                            if (textInitial == sentinel) {
                                textInitial = new vz((byte) 0);
                                composer.f0(textInitial);
                            }
                            WidgetUpdater textInit = (WidgetUpdater) textInitial;
                            vw2 saver = vw2.b;
                            // The inputs are empty, so the saved text is keyed by position alone
                            // and is never reset by a changed input.
                            Object[] textInputsCopy = Arrays.copyOf(textInputs, 0);
                            xd2 textSaverSpec = saver.a;
                            mr2 reflection = lr2.a;
                            h10 stringClass = lr2.a(String.class);
                            List emptyList = Collections.EMPTY_LIST;
                            reflection.getClass();
                            az1 savedText = ProviderChoice.I(textInputsCopy, z81.J(textSaverSpec, new pn3(stringClass)), saver, textInit, composer);
                            b4 fragmentContract = new b4((byte) 9);
                            // The non-short-circuit | makes every change check run on every pass,
                            // so no later check is skipped.
                            boolean fragmentCallbackChanged = composer.f(savedText) | composer.h(fragment);
                            Object fragmentCallback = composer.K();
                            if (fragmentCallbackChanged || fragmentCallback == sentinel) {
                                fragmentCallback = new DispatchFunction(fragment, savedText, (byte) 14);
                                composer.f0(fragmentCallback);
                            }
                            us1 fragmentLauncher = Launcher.C(fragmentContract, (ScopeAction) fragmentCallback, composer, 0);
                            b4 viewModelContract = new b4((byte) 9);
                            boolean viewModelCallbackChanged = composer.f(savedText) | composer.h(viewModel);
                            Object viewModelCallback = composer.K();
                            if (viewModelCallbackChanged || viewModelCallback == sentinel) {
                                viewModelCallback = new DispatchFunction(viewModel, savedText, (byte) 15);
                                composer.f0(viewModelCallback);
                            }
                            us1 viewModelLauncher = Launcher.C(viewModelContract, (ScopeAction) viewModelCallback, composer, 0);
                            z93 providersState = r51.n(viewModel.f, composer, 0);
                            Context context = (Context) composer.j(g8.b);
                            PackageManager packageManager = context.getPackageManager();
                            Resources resources = (Resources) composer.j(g8.c);
                            Uri uri = Uri.parse("http://play.google.com/store/search?q=Muzei&c=apps&referrer=utm_source%3Dmuzei%26utm_medium%3Dapp%26utm_campaign%3Dget_more_sources");
                            // 524288 is FLAG_ACTIVITY_NEW_DOCUMENT. setPackage restricts
                            // resolution to that single store package.
                            Intent intent = new Intent("android.intent.action.VIEW", uri).addFlags(524288)
                                    .setPackage("com.android.vending");
                            intent.getClass();
                            boolean resourcesChanged = composer.f(resources);
                            Object playStoreItem = composer.K();
                            // Rebuilt only on the first pass or when resources change. The entry
                            // is null when no activity resolves the intent.
                            if (resourcesChanged || playStoreItem == sentinel) {
                                ComponentName name = intent.resolveActivity(packageManager);
                                String providerId;
                                if (name != null) {
                                    providerId = "play_store";
                                } else {
                                    providerId = null;
                                }
                                // providerId is non-null exactly when name is, so this reduces to
                                // a test on name.
                                if (name != null && providerId != null) {
                                    String packageName = name.getPackageName();
                                    packageName.getClass();
                                    String string = resources.getString(R.string.get_more_sources);
                                    string.getClass();
                                    String description = resources.getString(R.string.get_more_sources_description);
                                    Drawable activityLogo = packageManager.getActivityLogo(intent);
                                    if (activityLogo == null) {
                                        // Used when the activity has no logo. A missing package
                                        // throws NameNotFoundException, which leaves through
                                        // sneakyThrow.
                                        activityLogo = packageManager.getApplicationIcon("com.android.vending");
                                        activityLogo.getClass();
                                    }
                                    playStoreItem = new pn2(providerId, packageName, string, description, null, activityLogo, null, null,
                                            false);
                                } else {
                                    playStoreItem = null;
                                }
                                composer.f0(playStoreItem);
                            }
                            pn2 playStore = (pn2) playStoreItem;
                            Object[] flagInputs = new Object[0];
                            Object flagInitial = composer.K();
                            if (flagInitial == sentinel) {
                                flagInitial = new vz((byte) 1);
                                composer.f0(flagInitial);
                            }
                            WidgetUpdater flagInit = (WidgetUpdater) flagInitial;
                            Object[] flagInputsCopy = Arrays.copyOf(flagInputs, 0);
                            xd2 flagSaverSpec = saver.a;
                            h10 booleanClass = lr2.a(boolean.class);
                            reflection.getClass();
                            z93 savedFlag = ProviderChoice.I(flagInputsCopy, z81.J(flagSaverSpec, new pn3(booleanClass)), saver, flagInit, composer);
                            // Nothing is marked selected while the saved flag is true.
                            String selectedId = !((Boolean) savedFlag.getValue()).booleanValue() ? ((yz) fragment.g0.getValue()).a : null;
                            // The store entry is appended only when the provider list is non-empty
                            // and the entry exists. Otherwise yn0.f is appended.
                            ArrayList items = d20.w0((List) providersState.getValue(),
                                    !((List) providersState.getValue()).isEmpty() && playStore != null ? s04.D(playStore) : yn0.f);
                            u40 spacing = nf2.c;
                            long colorValue = ((r20) composer.j(t20.a)).h;
                            boolean contextActionChanged = composer.h(context) | composer.h(fragment);
                            Object contextActionValue = composer.K();
                            if (contextActionChanged || contextActionValue == sentinel) {
                                contextActionValue = new d7(context, fragment, (byte) 11);
                                composer.f0(contextActionValue);
                            }
                            WidgetUpdater onContextAction = (WidgetUpdater) contextActionValue;
                            boolean flagActionChanged = composer.f(savedFlag) | composer.h(fragment);
                            Object flagActionValue = composer.K();
                            if (flagActionChanged || flagActionValue == sentinel) {
                                flagActionValue = new d7(fragment, savedFlag, (byte) 12);
                                composer.f0(flagActionValue);
                            }
                            WidgetUpdater onFlagAction = (WidgetUpdater) flagActionValue;
                            // Six inputs feed this action. A change in any one of them rebuilds
                            // it.
                            boolean providerActionChanged = composer.h(playStore) | composer.h(fragment) | composer.h(intent) | composer.h(context) | composer.f(savedText) | composer.h(fragmentLauncher);
                            Object providerActionValue = composer.K();
                            if (providerActionChanged || providerActionValue == sentinel) {
                                qr providerAction = new qr(playStore, fragment, intent, context, fragmentLauncher, savedText, (byte) 1);
                                composer.f0(providerAction);
                                providerActionValue = providerAction;
                            }
                            ScopeAction onProviderAction = (ScopeAction) providerActionValue;
                            boolean fragmentActionChanged = composer.h(fragment);
                            Object fragmentActionValue = composer.K();
                            if (fragmentActionChanged || fragmentActionValue == sentinel) {
                                fragmentActionValue = new uz(fragment, (byte) 0);
                                composer.f0(fragmentActionValue);
                            }
                            ScopeAction onFragmentAction = (ScopeAction) fragmentActionValue;
                            boolean launchActionChanged = composer.f(savedText) | composer.h(viewModelLauncher);
                            Object launchActionValue = composer.K();
                            if (launchActionChanged || launchActionValue == sentinel) {
                                launchActionValue = new DispatchFunction(viewModelLauncher, savedText, (byte) 13);
                                composer.f0(launchActionValue);
                            }
                            ScopeAction onLaunchAction = (ScopeAction) launchActionValue;
                            boolean lastActionChanged = composer.h(fragment);
                            Object lastActionValue = composer.K();
                            if (lastActionChanged || lastActionValue == sentinel) {
                                lastActionValue = new uz(fragment, (byte) 2);
                                composer.f0(lastActionValue);
                            }
                            Objects2.b(items, null, spacing, colorValue, onContextAction, selectedId, onFlagAction, onProviderAction, onFragmentAction, onLaunchAction, (ScopeAction) lastActionValue, composer, 384);
                        } else {
                            composer.Q();
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
