package unnamed

import android.os.Build
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.apps.muzei.ArtDetailFragment
import java.io.Serializable

/**
 * Loads the artwork into the hidden page of the image animator, applying its orientation and any
 * saved view state.
 */
class ArtImageLoader(
    @JvmField val fragment: ArtDetailFragment,
    @JvmField val view: View,
    completion: u90?,
) : nd3(2, completion), l01 {
    @JvmField
    var page: Int = 0

    @JvmField
    var started: Boolean = false

    override fun f(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ma0?
        return (p(p2 as u90, scope) as ArtImageLoader).r(Unit)
    }

    override fun p(completion: u90, value: Any?): u90 {
        return ArtImageLoader(fragment, view, completion)
    }

    override fun r(result: Any?): Any? {
        var outcome = result
        val started = this.started
        var state: ImageViewState? = null
        var serializable: Serializable? = null
        val fragment = this.fragment
        val page: Int
        if (started) {
            if (!started) {
                up0.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            page = this.page
            i71.U(outcome)
        } else {
            i71.U(outcome)
            // Load into the child that is not currently displayed.
            page = (fragment.binding.imageAnimator.displayedChild + 1) % 2
            val task = OrientationTask(0.toByte(), null, fragment)
            // page is saved before suspending. With child 0 shown it is 1; with child 1 shown it
            // is 0.
            this.page = page
            this.started = true
            // OrientationTask computes the orientation. Its result must be a Number.
            outcome = ub0.P(sc0.h, task, this)
            val suspended = na0.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        val orientation = (outcome as Number).toInt()
        // The child at page must be a SubsamplingScaleImageView, or the cast throws.
        val imageView = w81.q(fragment.binding.imageAnimator, page) as SubsamplingScaleImageView
        imageView.setOrientation(orientation)
        val owner = i71.o(view)
        if (owner != null) {
            val registry = owner.c()
            if (registry != null) {
                // The state is looked up under "IMAGE_VIEW_STATE". A missing owner, registry or
                // bundle leaves state null.
                val bundle = registry.i("IMAGE_VIEW_STATE")
                if (bundle != null) {
                    // From API 34 a typed getter is used. Earlier, getSerializable plus isInstance
                    // drops a value of any other type.
                    if (Build.VERSION.SDK_INT >= 34) {
                        serializable = b2.f(bundle, "IMAGE_VIEW_STATE", ImageViewState::class.java)
                    } else {
                        val stateClass = ImageViewState::class.java
                        val stored = bundle.getSerializable("IMAGE_VIEW_STATE")
                        if (stateClass.isInstance(stored)) {
                            serializable = stored
                        }
                    }
                    state = serializable as ImageViewState?
                    serializable = state
                }
            }
        }
        // With a null state, the view applies no saved scale or position.
        imageView.setImage(ImageSource.uri(j02.a), state)
        // The view is shown only after the image has been set.
        imageView.visibility = View.VISIBLE
        return Unit
    }
}
