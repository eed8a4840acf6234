/*
 * Handles results delivered to the gallery setup activity, with callbackId choosing which kind of
 * result an instance expects. For id 0 the result is a yes/no flag: yes queues a gallery rescan
 * and closes the activity with RESULT_OK, while no opens the gallery settings screen through the
 * activity's launcher. Any other id reads the result as an ActivityResult and closes the activity,
 * passing on its result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.apps.muzei.gallery.GalleryScanWorker;
import com.google.android.apps.muzei.gallery.GallerySetupActivity;
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

public final class GallerySetupHandler implements ActivityResultCallback<Object> {
    public final byte callbackId;
    public final GallerySetupActivity setupActivity;

    public GallerySetupHandler(GallerySetupActivity setupActivity, byte callbackId) {
        this.callbackId = callbackId;
        this.setupActivity = setupActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        byte callbackId = this.callbackId;
        GallerySetupActivity galleryActivity = this.setupActivity;
        // callbackId picks how result is read: 0 expects a Boolean, any other id an ActivityResult.
        switch (callbackId) {
            case 0:
                // Unboxing throws NullPointerException if result is null.
                boolean granted = (Boolean) result;
                if (granted) {
                    GalleryScanWorker.enqueueRescan(galleryActivity);
                    // setResult must come before finish so the caller receives RESULT_OK.
                    galleryActivity.setResult(Activity.RESULT_OK);
                    galleryActivity.finish();
                    return;
                }
                ActivityResultLauncher<Intent> activityLauncher = galleryActivity.launcher;
                Intent intent = new Intent(galleryActivity, GallerySettingsActivity.class);
                // The FROM_MUZEI_SETTINGS extra is forwarded only when the incoming intent carries
                // it as true; if it is absent or false, the new intent goes without it.
                if (galleryActivity.getIntent().getBooleanExtra("com.google.android.apps.muzei.api.extra.FROM_MUZEI_SETTINGS", false)) {
                    intent.putExtra("com.google.android.apps.muzei.api.extra.FROM_MUZEI_SETTINGS", true);
                }
                activityLauncher.launch(intent);
                return;
            default:
                // A result of any other type throws ClassCastException here.
                ActivityResult activityResult = (ActivityResult) result;
                galleryActivity.setResult(activityResult.getResultCode());
                galleryActivity.finish();
                return;
        }
    }
}
