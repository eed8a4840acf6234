/*
 * Carries out one of seven small actions on a stored payload and returns the result: Unit for side
 * effects, a Geocoder, or an ObservableQuery. invoke reads kind, casts payload to the type that
 * kind expects, and runs the action. Kinds 8 and 23 navigate up from a browse or gestures screen.
 * Kind 17 finishes the host activity with RESULT_OK, kind 21 clears a collection, kind 22 builds a
 * query over chosen photos, and kind 28 opens a live wallpaper picker. Any exception leaves invoke
 * unchanged through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.app.Application;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import com.google.android.apps.muzei.gallery.ChosenPhotoDao;
import com.google.android.apps.muzei.gallery.GalleryDatabase;
import com.google.android.apps.muzei.gallery.GalleryScanWorker;
import java.util.Collection;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.browse.BrowseProviderFragment;
import com.google.android.apps.muzei.settings.EffectsFragment;
import com.google.android.apps.muzei.settings.GesturesFragment;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.nurik.roman.muzei.R;

/**
 * Runs one of several small actions, selected by {@code kind}, against {@code payload}.
 */
public final class SuspendAction implements Function0<Object> {
    /**
     * Each kind casts payload to its own type, so a mismatched payload ends in ClassCastException;
     * an unknown kind throws IllegalArgumentException.
     */
    public final byte kind;
    public final Object payload;

    /**
     * Nothing is checked here, so an unknown kind or a wrongly typed payload only fails later,
     * inside invoke.
     */
    public SuspendAction(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 8: {
                    NavController controller = NavHostFragment.findNavController((BrowseProviderFragment) this.payload);
                    NavBackStackEntry entry = controller.getCurrentBackStackEntry();
                    // Navigates up only while browse_provider is the current destination; with an
                    // empty back stack (null entry) or another screen on top, nothing happens, so
                    // a repeated invoke cannot pop an unrelated screen.
                    if (entry != null && entry.getDestination().getId() == R.id.browse_provider) {
                        controller.navigateUp();
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    Activity activity = ((EffectsFragment) this.payload).requireActivity();
                    // RESULT_OK is reported to the caller before the activity finishes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    return Unit.INSTANCE;
                }
                case 20: {
                    GalleryScanWorker worker = (GalleryScanWorker) this.payload;
                    Context workerContext = worker.getApplicationContext();
                    // Unlike the side-effect kinds, this one returns a new Geocoder bound to the
                    // worker's application context.
                    return new Geocoder(workerContext);
                }
                case 21: {
                    Collection selection = (Collection) this.payload;
                    // Empties the caller's collection in place; an unmodifiable collection throws
                    // UnsupportedOperationException, which escapes through rethrow.
                    selection.clear();
                    return Unit.INSTANCE;
                }
                case 22: {
                    Application application = (Application) this.payload;
                    ChosenPhotoDao dao = GalleryDatabase.Companion.getInstance(application).chosenPhotoDao();
                    // Rows come back with the highest _id first.
                    RoomRawQuery query = new RoomRawQuery("SELECT * FROM chosen_photos ORDER BY _id DESC");
                    RoomDatabase database = dao.database;
                    String[] tables = {"chosen_photos"};
                    // The table array names chosen_photos, the one table the query reads, and is
                    // passed on together with the query, the DAO and its database.
                    return new ObservableQuery(query, dao, database, tables);
                }
                case 23: {
                    NavController controller = NavHostFragment.findNavController((GesturesFragment) this.payload);
                    NavBackStackEntry entry = controller.getCurrentBackStackEntry();
                    // Same guard as kind 8, checked against gestures_fragment instead.
                    if (entry != null && entry.getDestination().getId() == R.id.gestures_fragment) {
                        controller.navigateUp();
                    }
                    return Unit.INSTANCE;
                }
                case 28: {
                    Fragment fragment = (WallpaperPromptFragment) this.payload;
                    try {
                        // Tries the preview of this app's wallpaper service first, then the
                        // general live wallpaper chooser, and finally shows an error toast.
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        Context fragmentContext = fragment.requireContext();
                        // The extra points the preview at this app's MuzeiWallpaperService, and
                        // FLAG_ACTIVITY_NEW_TASK starts the screen in a new task.
                        fragment.startActivity(intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(fragmentContext, MuzeiWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException previewMissing) {
                        try {
                            fragment.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException chooserMissing) {
                            // Reached only when neither intent finds a matching activity.
                            Toast.makeText(fragment.requireContext(), R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show();
                        }
                    }
                    return Unit.INSTANCE;
                }
                default:
                    throw new IllegalArgumentException("kind " + this.kind);
            }
        } catch (Throwable thrown) {
            // Every throwable, including the IllegalArgumentException above, goes through rethrow,
            // which throws the original object, so callers see the same exception and not a
            // wrapper; the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, including checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast is not checked at runtime, and a checked
        // exception passes through without being declared.
        throw (T) thrown;
    }
}
