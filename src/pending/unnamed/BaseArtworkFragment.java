package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.apps.muzei.render.MuzeiBlurRenderer;

import java.util.Objects;

/**
 * Shared base for artwork fragments, holding the renderer, the preference listener and a
 * delayed-redraw handler.
 */
public abstract class BaseArtworkFragment implements wc0 {
    public final Context context;
    public final MuzeiBlurRenderer renderer;
    public final is2 source;
    public en1 coroutineScope;
    public final fs2 prefsListener;
    public v81 transformation;
    public boolean lockScreen;
    public final zd3 handler;
    public boolean destroyed;
    public boolean ready;

    public BaseArtworkFragment(Context context, MuzeiBlurRenderer renderer, is2 source) {
        this.context = context;
        this.renderer = renderer;
        this.source = source;
        prefsListener = new fs2(this);
        gs2 gs2 = new gs2(this, (byte) 0);
        handler = new zd3(gs2);
    }

    /**
     * The default source reads bundled assets; subclasses override it to read elsewhere.
     */
    public Object createDataSource() {
        return new xl(Objects.requireNonNull(context.getAssets()));
    }

    public final void loadArtwork(q81 q81) {
        // After onDestroy no new load is started.
        if (destroyed) {
            return;
        }
        en1 en1 = coroutineScope;
        // coroutineScope is assigned in a subclass's onCreate; calling this earlier goes to nn2.N.
        if (en1 == null) {
            nn2.N("coroutineScope");
            throw null;
        }
        cd0 cd0 = rg0.a;
        ub0.x(en1, MainDispatcherLoader.MAIN_DISPATCHER, null, new kk1(this, q81, null, (byte) 26), 2);
    }

    public final void setLockScreen(boolean z) {
        MuzeiBlurRenderer renderer = this.renderer;
        Context context = renderer.a;
        // Only a real change swaps the keys between lock screen and home, rereads dim (default
        // 128) and grey (default 0, forced to 0 when renderer.c is set), and reloads.
        if (this.lockScreen != z) {
            this.lockScreen = z;
            String blurKey = z ? "lock_blur_amount" : "blur_amount";
            renderer.a(blurKey);
            renderer.x = z ? "lock_dim_amount" : "dim_amount";
            r52 prefs = r52.p;
            renderer.h = prefs.v(context).getInt(renderer.x, 128);
            renderer.y = z ? "lock_grey_amount" : "grey_amount";
            renderer.i = !renderer.c ? prefs.v(context).getInt(renderer.y, 0) : 0;
            loadArtwork(z ? vr2.b : ur2.b);
        }
    }

    public final void setReady(boolean z) {
        ready = z;
        // setReady(false) only records the flag; nothing is undone.
        if (z) {
            gs2 gs2 = new gs2(this, (byte) 1);
            is2 is2 = source;
            is2.d(gs2);
            is2.a();
        }
    }

    public final void scheduleRedraw() {
        // Removing pending message 0 before sending merges rapid calls into one redraw, 250 ms
        // after the last call.
        zd3 handler = this.handler;
        ((Handler) handler.getValue()).removeMessages(0);
        ((Handler) handler.getValue()).sendEmptyMessageDelayed(0, 250);
    }

    @Override
    public void onDestroy(mn1 mn) {
        transformation = null;
        r52.p.v(context).unregisterOnSharedPreferenceChangeListener(prefsListener);
        // Set after unregistering, so any later loadArtwork call returns at once.
        destroyed = true;
    }
}
