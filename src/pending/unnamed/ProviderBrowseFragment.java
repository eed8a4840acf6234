package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.muzei.render.MuzeiBlurRenderer;
import com.google.android.apps.muzei.room.MuzeiDatabase;

import java.util.Objects;

public final class ProviderBrowseFragment extends BaseArtworkFragment {
    public Uri artworkUri;

    @Override
    public final Object createDataSource() {
        // Reads artwork through the content resolver at artworkUri instead of from assets.
        // artworkUri must be set before this runs.
        return new l90(Objects.requireNonNull(context.getContentResolver()), artworkUri);
    }

    @Override
    public final void onCreate(mn1 mn) {
        coroutineScope = u51.o(mn);
        // The listener registered here is removed in the base class onDestroy.
        r52.p.v(context).registerOnSharedPreferenceChangeListener(prefsListener);
        loadArtwork(wr2.b);
    }

    @Override
    public final void onStart(mn1 mn) {
        zu0 query = MuzeiDatabase.l.w(context).u().b();
        rv wrapped = new rv(query, (byte) 5);
        en1 scope = u51.o(mn);
        wz1 wz = new wz1(mn, wrapped, null, this, (byte) 10);
        // Collection is launched in the scope taken from mn, so it is tied to that owner.
        ub0.x(scope, vn0.f, null, wz, 2);
    }

    public ProviderBrowseFragment(Context context, MuzeiBlurRenderer renderer, is2 source) {
        super(context, renderer, source);
    }
}
