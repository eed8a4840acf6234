/*
 * Shows the current artwork in a fragment whose view binding exists from onViewCreated until
 * onDestroyView. onViewCreated points the pan and zoom view and both pages of the image animator
 * at showControls and showViewport. It then starts coroutines on the view's lifecycle: one for the
 * artwork's details through SuspendTask, three through ArtDetailCoroutine fed by the image size,
 * the screen size and each artwork change, and one through RefreshJob. refresh reads the bitmap on
 * Dispatchers.IO, records its oriented size in imageSize, and emits loading and scaling states
 * through ArtDetailCallback. updateViewport waits for both aspect ratios, and showControls
 * restarts the fade on each call.
 */
package com.google.android.apps.muzei

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.core.app.RemoteActionCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil3.disk.DiskLruCacheLaunchCleanup1
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.render.ContentUriImageLoader
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.room.MuzeiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import net.nurik.roman.muzei.databinding.ArtDetailFragmentBinding
import unnamed.ArtDetailCallback
import unnamed.ArtDetailCoroutine
import unnamed.ArtImageLoader
import unnamed.ArtworkDetails
import unnamed.ImageSize
import unnamed.IntPair
import unnamed.LoadStatus
import unnamed.PanScaleEnabledState
import unnamed.RefreshJob
import unnamed.ScalingState
import unnamed.SuspendTask
import unnamed.collectArtDetailLifecycle

/**
 * The current artwork: its image, which pans and zooms, its title, byline and attribution, and the
 * menu of its source's commands. The controls fade out after 10 seconds; a tap shows them again.
 */
class ArtDetailFragment : Fragment(R.layout.art_detail_fragment) {
    companion object {
        /** The menu ids of the source's commands: the menu shows at most this many. */
        @JvmField
        val SOURCE_ACTION_IDS = intArrayOf(
            R.id.source_action_1, R.id.source_action_2, R.id.source_action_3, R.id.source_action_4,
            R.id.source_action_5, R.id.source_action_6, R.id.source_action_7, R.id.source_action_8,
            R.id.source_action_9, R.id.source_action_10
        )
    }

    /**
     * Set only between onViewCreated and onDestroyView. Outside that span binding throws, so code
     * that may run after the view is gone must not reach it.
     */
    private var _binding: ArtDetailFragmentBinding? = null
    val binding get() = _binding!!

    /**
     * Source commands by menu item id, read by onMenuItemClick. An id with no entry makes the
     * click unhandled.
     */
    val overflowSourceActionMap = SparseArray<RemoteActionCompat>()
    /**
     * Together with targetAspectRatio, the image's and the target's width over height.
     * updateViewport does nothing while either one is zero or below.
     */
    @JvmField var imageAspectRatio = 0f
    @JvmField var targetAspectRatio = 0f
    @JvmField var updatingViewport = false
    /**
     * Passed by refresh into both ScalingState and PanScaleEnabledState.
     */
    @JvmField var zoomed = false
    /**
     * Set true by updateViewport once both ratios are positive and the pan and zoom view has its
     * relative ratio.
     */
    @JvmField var viewportReady = false
    var detailsJob: Job? = null
    /**
     * While true, updateViews keeps the click target invisible.
     */
    var awaitingDetails = true
    /**
     * The running fade. showControls cancels it and waits for it before touching the alpha, so two
     * fades never run at once.
     */
    private var autoFadeJob: Job? = null
    /**
     * Null until refresh decodes a bitmap. The size coroutine filters out null, so it sees only
     * real sizes, already swapped for a quarter turn.
     */
    private val imageSize = MutableStateFlow<ImageSize?>(null)

    /** The current artwork, each time it changes. */
    val currentArtwork: Flow<Artwork?>
        get() = MuzeiDatabase.getInstance(requireContext()).artworkDao().currentArtwork.distinctUntilChangedBy { it?.id }

    /**
     * The binding must be set first, since every later step reads it through binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = ArtDetailFragmentBinding.bind(view)
        binding.panScaleView.onSingleTapUp = Runnable { showControls() }
        binding.panScaleView.onViewportChanged = Runnable { showViewport() }
        // The animator holds two pages, and both get the same setup so either can show the next
        // image.
        for (page in 0..1) {
            (binding.imageAnimator.getChildAt(page) as SubsamplingScaleImageView).apply {
                // No zoom cap, so showViewport's scale is applied as computed even for a small
                // viewport of a large image.
                maxScale = Float.MAX_VALUE
                setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    // Once a page has decoded its image, it takes on the current viewport.
                    override fun onReady() = showViewport()
                })
            }
        }
        binding.overflowMenuView.setOnMenuItemClickListener { onMenuItemClick(it) }
        updateViews()
        // Captured once so every coroutine below is cancelled with this view, not with the
        // fragment.
        val owner = viewLifecycleOwner
        // Read here once. The screen size flow emits this single pair and does not follow later
        // changes.
        val metrics = resources.displayMetrics
        // Artwork rows become ArtworkDetails, and null is kept for no artwork.
        owner.lifecycleScope.launch {
            SuspendTask(owner, currentArtwork.map { it?.let(::ArtworkDetails) }, null, this@ArtDetailFragment, view).invoke(this)
        }
        // The three ArtDetailCoroutine launches differ only in the flow they get and their last
        // argument.
        owner.lifecycleScope.launch {
            ArtDetailCoroutine(owner, imageSize.filterNotNull(), null, this@ArtDetailFragment, 0).invoke(this)
        }
        owner.lifecycleScope.launch {
            val screenSize = flowOf(IntPair(metrics.widthPixels, metrics.heightPixels))
            ArtDetailCoroutine(owner, screenSize, null, this@ArtDetailFragment, 1).invoke(this)
        }
        owner.lifecycleScope.launch {
            // A new artwork starts from the default viewport.
            ArtDetailCoroutine(owner, currentArtwork.map { false }, null, this@ArtDetailFragment, 2).invoke(this)
        }
        owner.lifecycleScope.launch { RefreshJob(this@ArtDetailFragment, 0).invoke(this) }
        // Controls start visible, with a fresh fade.
        showControls()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed views.
        _binding = null
    }

    /** Loads the current artwork's image: its size for the viewport, then the image itself. */
    suspend fun refresh() {
        // With no view, refresh returns at once and emits nothing.
        val view = view ?: return
        // Loading is reported true before the read and false after it, whether or not a bitmap
        // came back.
        ArtDetailCallback(this, 4).emit(LoadStatus(true))
        ArtDetailCallback(this, 3).emit(ScalingState(zoomed))
        val loader = ContentUriImageLoader(requireContext().contentResolver, MuzeiContract.Artwork.CONTENT_URI)
        // The cast allows null. A missing or unreadable image leaves imageSize and the shown page
        // unchanged.
        val bitmap = withContext(Dispatchers.IO, DiskLruCacheLaunchCleanup1(9, loader)) as Bitmap?
        if (bitmap != null) {
            // ArtImageLoader picks the page, and the animator switches to it before that page's
            // orientation is read below.
            val imageLoader = ArtImageLoader(this, view, null)
            imageLoader.invoke(null)
            binding.imageAnimator.displayedChild = imageLoader.page
            // A quarter turn swaps the sides.
            val turned = (binding.imageAnimator.currentView as SubsamplingScaleImageView).orientation % 180 != 0
            // For example, a 4000×3000 bitmap on a page turned 90 degrees is recorded as
            // 3000×4000.
            imageSize.value = if (turned) ImageSize(bitmap.height, bitmap.width) else ImageSize(bitmap.width, bitmap.height)
            ArtDetailCallback(this, 3).emit(PanScaleEnabledState(zoomed))
        }
        ArtDetailCallback(this, 4).emit(LoadStatus(false))
    }

    /** Gives the pan and zoom view the image's aspect ratio relative to the screen's. */
    fun updateViewport() {
        // A ratio still at 0 means its size has not arrived yet. Skipping keeps a zero or infinite
        // ratio out of the view.
        if (imageAspectRatio <= 0f || targetAspectRatio <= 0f) return
        // For example, an image ratio of 1.5 over a target of 0.5 gives 3.
        binding.panScaleView.relativeAspectRatio = imageAspectRatio / targetAspectRatio
        viewportReady = true
    }

    /** Scales and centres the shown image on the viewport of the pan and zoom view. */
    private fun showViewport() {
        val image = binding.imageAnimator.currentView as SubsamplingScaleImageView
        // Before decoding finishes, the source size is unknown. onReady calls this again once it
        // is known.
        if (!image.isReady) return
        // The viewport is in fractions of the image, 0 to 1 on each side, so it is multiplied by
        // the source size.
        val viewport = binding.panScaleView.currentViewport
        val turned = image.appliedOrientation % 180 != 0
        val width = if (turned) image.sHeight else image.sWidth
        val height = if (turned) image.sWidth else image.sHeight
        // For example, a 1080-pixel-wide view with a viewport 0.5 wide on a 4000-pixel image gets
        // scale 1080 / 2000 = 0.54. A centred viewport puts the centre at 2000 source pixels.
        image.setScaleAndCenter(
            image.width / (viewport.width() * width), PointF(viewport.centerX() * width, viewport.centerY() * height)
        )
    }

    /** The texts show once the first details have come. */
    fun updateViews() {
        binding.clickTarget.visibility = if (awaitingDetails) View.INVISIBLE else View.VISIBLE
    }

    /** Shows the controls and starts their fade again. */
    fun showControls() {
        // The old job is cancelled inside the new coroutine, so this call returns at once.
        val previous = autoFadeJob
        autoFadeJob = viewLifecycleOwner.lifecycleScope.launch {
            previous?.cancelAndJoin()
            // Full opacity on every call, so a tap during a fade brings the controls back.
            binding.autoFadeView.alpha = 1f
            collectArtDetailLifecycle(viewLifecycleOwner, null, this@ArtDetailFragment, 8)
        }
    }

    /**
     * Returns true when the item was handled here, and false to let it pass on.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_always_dark) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // The stored flag is flipped and the checkmark follows the new value. apply writes it
            // without blocking.
            val alwaysDark = !prefs.getBoolean("always_dark", false)
            prefs.edit().putBoolean("always_dark", alwaysDark).apply()
            item.isChecked = alwaysDark
            return true
        }
        // The main graph's other screens are menu items under their destination ids.
        if (findNavController().graph.findNode(item.itemId) != null) {
            findNavController().navigate(item.itemId)
            return true
        }
        // Ids that are neither the toggle, a destination nor a known source command fall through
        // as unhandled.
        val action = overflowSourceActionMap[item.itemId] ?: return false
        try {
            // A CanceledException is swallowed, and the click still counts as handled.
            action.actionIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            // The source has gone away.
        }
        return true
    }
}
