/*
 * Base for artwork views that observe a lifecycle. Each load request becomes a LoadArtworkJob,
 * launched on the main dispatcher in coroutineScope, and a subclass must set that scope before the
 * first load. setLockScreen moves the renderer between the lock-screen and home preference keys
 * and starts a reload. setReady hands a ControllerAction to the render host. onDestroy unregisters
 * prefsListener and sets destroyed, so any later load request is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.apps.muzei.render.AssetImageLoader;
import com.google.android.apps.muzei.render.MuzeiBlurRenderer;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseArtworkFragment implements DefaultLifecycleObserver {
    public final Context context;
    public final MuzeiBlurRenderer renderer;
    public final RenderHost source;
    public LifecycleCoroutineScope coroutineScope;
    public final EffectsPreferenceListener prefsListener;
    public Object transformation;
    public boolean lockScreen;
    /**
     * Created on the first getValue by a ControllerAction with tag 0; scheduleRedraw casts the
     * value to Handler.
     */
    public final Lazy<Object> handler;
    /**
     * Set only in onDestroy and never cleared; loadArtwork checks it before anything else.
     */
    public boolean destroyed;
    public boolean ready;

    public BaseArtworkFragment(Context context, MuzeiBlurRenderer renderer, RenderHost source) {
        this.context = context;
        this.renderer = renderer;
        this.source = source;
        prefsListener = new EffectsPreferenceListener(this);
        handler = LazyKt.lazy(new ControllerAction(this, (byte) 0));
    }

    /**
     * The default source reads from the app's assets, and requireNonNull turns a null AssetManager
     * into a NullPointerException. Subclasses may override it.
     */
    public Object createDataSource() {
        return new AssetImageLoader(Objects.requireNonNull(context.getAssets()));
    }

    public final void loadArtwork(LoadReason reason) {
        if (destroyed) {
            return;
        }
        LifecycleCoroutineScope scope = coroutineScope;
        // coroutineScope is assigned in a subclass's onCreate; calling this earlier throws.
        if (scope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
            throw null;
        }
        // launch returns at once; the job runs later on the main dispatcher, for as long as the
        // scope lives.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadArtworkJob(this, reason));
    }

    /**
     * lockScreen starts false, so a call with false before any call with true changes no key and
     * starts no load.
     */
    public final void setLockScreen(boolean lockScreen) {
        // Preferences are read through the renderer's context, not through this.context.
        Context context = renderer.context;
        // Only a real change swaps the keys between lock screen and home, rereads dim (default
        // 128) and grey (default 0, forced to 0 in demo mode), and reloads.
        if (this.lockScreen != lockScreen) {
            this.lockScreen = lockScreen;
            String blurKey = lockScreen ? "lock_blur_amount" : "blur_amount";
            renderer.setBlurKey(blurKey);
            renderer.dimKey = lockScreen ? "lock_dim_amount" : "dim_amount";
            WallpaperPlatformAdapter prefs = WallpaperPlatformAdapter.PREFERENCES;
            renderer.dimAmount = prefs.getWallpaperPreferences(context).getInt(renderer.dimKey, 128);
            renderer.greyKey = lockScreen ? "lock_grey_amount" : "grey_amount";
            renderer.greyAmount = !renderer.demoMode ? prefs.getWallpaperPreferences(context).getInt(renderer.greyKey, 0) : 0;
            loadArtwork(lockScreen ? LoadReason.LOCK_SCREEN : LoadReason.HOME_SCREEN);
        }
    }

    /**
     * The flag is stored on every call. Only true queues a ControllerAction with tag 1 and then
     * asks the host to render; false just clears the flag.
     */
    public final void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            source.queueEvent(new ControllerAction(this, (byte) 1));
            source.requestRender();
        }
    }

    /**
     * Removing message 0 before posting it again merges calls made within 250 ms into one message,
     * delivered 250 ms after the last call. The handler is created on the first call.
     */
    public final void scheduleRedraw() {
        ((Handler) handler.getValue()).removeMessages(0);
        ((Handler) handler.getValue()).sendEmptyMessageDelayed(0, 250);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        transformation = null;
        // Undoes the registration made in ProviderBrowseFragment.onCreate; destroyed is set only
        // after it.
        WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(context).unregisterOnSharedPreferenceChangeListener(prefsListener);
        destroyed = true;
    }
}
