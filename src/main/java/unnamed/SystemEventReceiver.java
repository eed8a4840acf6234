/*
 * Reacts to system broadcasts in one of three ways, chosen by the kind byte stored with the source
 * object at construction. Each branch casts the source to the type it expects, so the kind and the
 * source must be given as a matching pair. Kind 4 keeps a GestureState's locked flag in step with
 * the screen and the keyguard. Kind 5 starts the wallpaper service's lifecycle on the first
 * broadcast and then unregisters itself. Every other kind checks whether a package change touches
 * the artwork provider a controller currently holds, and schedules a reload if it does.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import androidx.lifecycle.Lifecycle;
import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.room.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * A receiver that handles a different system broadcast for each kind.
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    /**
     * The source is cast only inside onReceive, so a source that does not match its kind fails
     * with a ClassCastException on the first broadcast, not here.
     */
    public SystemEventReceiver(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        switch (kind) {

            case 4: {
                GestureState state = (GestureState) source;
                // A null intent or a null action leaves the locked flag unchanged.
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    switch (action) {
                        case Intent.ACTION_SCREEN_OFF:
                            state.setLocked(true);
                            return;
                        case Intent.ACTION_SCREEN_ON:
                            // When the screen turns on while the keyguard shows, it stays locked.
                            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                            // If the keyguard is still locked, the flag keeps the value set at
                            // screen-off, and USER_PRESENT clears it later.
                            if (!keyguardManager.isKeyguardLocked()) {
                                state.setLocked(false);
                            }
                            return;
                        // USER_PRESENT follows dismissal of the keyguard, so the flag is cleared
                        // without asking the KeyguardManager.
                        case Intent.ACTION_USER_PRESENT:
                            state.setLocked(false);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                MuzeiWallpaperService muzeiWallpaperService = (MuzeiWallpaperService) source;
                muzeiWallpaperService.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
                // Unregistering itself means ON_START is handled once, and later broadcasts do not
                // replay it.
                muzeiWallpaperService.unregisterReceiver(this);
                // Drops the service's reference to this receiver once it has been unregistered.
                muzeiWallpaperService.pendingReceiver = null;
                return;
            }
            default:
                ArtworkLoadController controller = (ArtworkLoadController) source;
                // No value yet means nothing is loaded yet, so no reload is scheduled.
                Provider provider = controller.getValue();
                if (provider != null) {
                    Uri data = intent != null ? intent.getData() : null;
                    // For package broadcasts the data URI has the form "package:<name>", so the
                    // scheme-specific part is the package name, for example "com.example" from
                    // "package:com.example".
                    String changedPackage = data != null ? data.getSchemeSpecificPart() : null;
                    String[] changedComponents = intent != null ? intent.getStringArrayExtra("android.intent.extra.changed_component_name_list") : null;
                    // A missing extra is treated as an empty list, so both loops below run zero
                    // times.
                    if (changedComponents == null) {
                        changedComponents = new String[0];
                    }
                    // MATCH_DISABLED_COMPONENTS lets a provider that is installed but disabled
                    // still resolve. A null result means no provider answers this authority.
                    ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(provider.getAuthority(), PackageManager.MATCH_DISABLED_COMPONENTS);
                    String providerClassName = providerInfo != null ? providerInfo.name : null;
                    boolean providerListed = false;
                    boolean packageListed = false;
                    // This loop has no break, so it scans the whole list. It looks for the package
                    // name itself, which marks a change to the whole package.
                    for (String component : changedComponents) {
                        if (Intrinsics.areEqual(component, changedPackage)) {
                            packageListed = true;
                        }
                    }
                    // The provider class name is searched for only when the provider resolved.
                    // Otherwise providerClassName is null and providerListed stays false.
                    if (providerInfo != null) {
                        int length = changedComponents.length;
                        int i = 0;
                        while (true) {
                            if (i < length) {
                                if (Intrinsics.areEqual(changedComponents[i], providerClassName)) {
                                    providerListed = true;
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    // Reloads when the provider is not found, or when the changed package and component are this provider's.
                    if (providerInfo != null
                            && (!Intrinsics.areEqual(providerInfo.packageName, changedPackage)
                            || !packageListed && !providerListed)) {
                        // Example: the provider lives in package "a" and the broadcast is for "b",
                        // so it returns here. For "a" with only other components listed, it also
                        // returns. For "a" with "a" or the provider's class name in the list, it
                        // falls through to the reload.
                        return;
                    }
                    // Also reached when providerInfo is null, so a provider that has been
                    // uninstalled triggers a reload too.
                    controller.scheduleLoad();
                    return;
                }
                return;
        }
    }


    /**
     * Selects the branch in onReceive: 4, 5, or anything else.
     */
    public final byte kind;
    /**
     * Cast in onReceive to GestureState, MuzeiWallpaperService or ArtworkLoadController, depending
     * on kind.
     */
    public final Object source;
}
