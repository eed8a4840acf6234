/*
 * Artwork view driven by the current artwork in MuzeiDatabase. onCreate captures the owner's
 * lifecycle scope, registers the shared preference listener and requests the first load. onStart
 * collects the current-artwork flow through an ArtworkCollector. Images come from the content
 * resolver, not from assets.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.apps.muzei.api.MuzeiContract;
import com.google.android.apps.muzei.render.ContentUriImageLoader;
import com.google.android.apps.muzei.render.MuzeiBlurRenderer;
import com.google.android.apps.muzei.room.MuzeiDatabase;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ProviderBrowseFragment extends BaseArtworkFragment {
    /**
     * Starts as the provider's CONTENT_URI. createDataSource reads the field each time it runs, so
     * a later assignment affects only sources created after it.
     */
    public Uri artworkUri = MuzeiContract.Artwork.CONTENT_URI;

    @Override
    public final Object createDataSource() {
        // Reads artwork through the content resolver at artworkUri instead of from assets.
        // artworkUri starts as the current artwork and then follows each new one.
        return new ContentUriImageLoader(Objects.requireNonNull(context.getContentResolver()), artworkUri);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Must come before the loadArtwork call below, which throws while coroutineScope is unset.
        coroutineScope = LifecycleOwnerKt.getLifecycleScope(owner);
        // Paired with the unregister call in the base class's onDestroy.
        WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(context).registerOnSharedPreferenceChangeListener(prefsListener);
        loadArtwork(LoadReason.CREATED);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Flow currentArtwork = MuzeiDatabase.getInstance(context).artworkDao().getCurrentArtwork();
        // Null emissions from the DAO flow are dropped, so the collector receives only artwork
        // values.
        Flow nonNullArtwork = FlowKt.filterNotNull(currentArtwork);
        // Each onStart call launches one more collecting job in this scope.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
        ArtworkCollector collector = new ArtworkCollector(owner, nonNullArtwork, this);
        // Collection is launched in the scope taken from owner, so it is tied to that owner.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, collector);
    }

    public ProviderBrowseFragment(Context context, MuzeiBlurRenderer renderer, RenderHost source) {
        super(context, renderer, source);
    }
}
