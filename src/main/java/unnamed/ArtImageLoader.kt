/*
 * Loads the current artwork into whichever of the image animator's two SubsamplingScaleImageView
 * children is not displayed. A helper runs on Dispatchers.IO to get a rotation, which is applied
 * to that child. Then any ImageViewState saved under IMAGE_VIEW_STATE in the view's saved state
 * registry is restored, and the image is set from the artwork content URI with the child made
 * visible. Nothing here changes which child the animator displays.
 */
package unnamed

import android.os.Build
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import androidx.core.os.BundleCompat
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import coil3.disk.DiskLruCacheLaunchCleanup1
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.api.MuzeiContract
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Used as a suspend function value: the argument is ignored and Unit is returned once the image is
 * set.
 */
class ArtImageLoader(
    @JvmField val fragment: ArtDetailFragment,
    @JvmField val view: View,
    completion: Continuation<Any?>?,
) : suspend (Any?) -> Any? {
    /**
     * Either 0 or 1, written before the IO work starts.
     */
    @JvmField
    var page: Int = 0

    override suspend fun invoke(p1: Any?): Any? {
        var state: ImageViewState? = null
        var serializable: Serializable? = null
        // Load into the child that is not currently displayed.
        val page = (fragment.binding.imageAnimator.displayedChild + 1) % 2
        val task = DiskLruCacheLaunchCleanup1(4, fragment)
        // With child 1 showing, (1 + 1) % 2 gives page 0, and with child 0 showing it gives 1.
        this.page = page
        // Case 4 reads the rotation from the EXIF orientation; its result must be a Number.
        val outcome = withContext(Dispatchers.IO, task)
        // A result that is not a Number fails this cast with ClassCastException.
        val orientation = (outcome as Number).toInt()
        val imageView = fragment.binding.imageAnimator.getChildAt(page) as SubsamplingScaleImageView
        imageView.setOrientation(orientation)
        val owner = view.findViewTreeSavedStateRegistryOwner()
        if (owner != null) {
            val registry = owner.savedStateRegistry
            if (registry != null) {
                // consumeRestoredStateForKey returns the bundle only once, so only the first load
                // after a restore reuses the saved zoom and position.
                val bundle = registry.consumeRestoredStateForKey("IMAGE_VIEW_STATE")
                if (bundle != null) {
                    // On API 34 and up the type-checked BundleCompat read is used. Below it the
                    // raw value is kept only if it is an ImageViewState, so a value of another
                    // type leaves state null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        serializable = BundleCompat.getSerializable(bundle, "IMAGE_VIEW_STATE", ImageViewState::class.java)
                    } else {
                        val stateClass = ImageViewState::class.java
                        val stored = bundle.getSerializable("IMAGE_VIEW_STATE")
                        if (stateClass.isInstance(stored)) {
                            serializable = stored
                        }
                    }
                    state = serializable as ImageViewState?
                }
            }
        }
        // state stays null when there is no owner, no registry, no bundle or no matching value.
        imageView.setImage(ImageSource.uri(MuzeiContract.Artwork.CONTENT_URI), state)
        imageView.visibility = View.VISIBLE
        return Unit
    }
}
