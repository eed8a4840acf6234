/*
 * Runs Muzei as a live wallpaper whose service is its own LifecycleOwner and whose engine draws
 * with OpenGL. The service moves its registry to CREATED at once, and to STARTED only if the user
 * is unlocked; otherwise it registers pendingReceiver for the unlock broadcast. Each engine
 * forwards the service's lifecycle events into its own registry, which ProviderBrowseFragment
 * observes. The engine renders through a WallpaperSurfaceView on the wallpaper's surface and feeds
 * touches and screen broadcasts to GestureState. Teardown queues SwitchInvoker on the GL thread
 * and waits up to a second before stopping that thread.
 */
package com.google.android.apps.muzei

import android.app.WallpaperColors
import android.content.Intent
import android.content.IntentFilter
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.service.wallpaper.WallpaperService
import android.view.GestureDetector
import androidx.core.content.ContextCompat
import androidx.core.os.UserManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.render.MuzeiBlurRenderer
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.Provider
import com.google.android.apps.muzei.sync.ProviderManager
import coil3.disk.DiskLruCacheLaunchCleanup1
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.EglConfigChooser
import unnamed.EglSpec
import unnamed.GestureState
import unnamed.MultiplexedFunction1
import unnamed.PanScaleGestureListener
import unnamed.ProcessDispatcher
import unnamed.ProviderBrowseFragment
import unnamed.RenderHost
import unnamed.SwitchInvoker
import unnamed.SystemEventReceiver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The live wallpaper. While its engine exists, Muzei is the active wallpaper. The service's
 * [lifecycle] starts once the user has unlocked the device (the artwork lives in credential
 * storage), with [pendingReceiver] waiting for the unlock until then.
 */
class MuzeiWallpaperService : WallpaperService(), LifecycleOwner {
    companion object {
        /**
         * Set true in each engine's onCreate and false in its onDestroy. MuzeiActivity reads it to
         * choose its screen.
         */
        val wallpaperActive = MutableStateFlow(false)
    }

    /**
     * Drives the service's lifecycleScope and the LiveData observers bound to the service.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: LifecycleRegistry
        get() = registry

    @JvmField
    var pendingReceiver: SystemEventReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // CREATED right away, so the artwork observer below is held but gets nothing until
        // STARTED, which comes only once the user is unlocked.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        if (UserManagerCompat.isUserUnlocked(this)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        } else {
            val receiver = SystemEventReceiver(this, 5)
            // Kept in pendingReceiver so onDestroy can unregister it.
            pendingReceiver = receiver
            ContextCompat.registerReceiver(
                this, receiver, IntentFilter(Intent.ACTION_USER_UNLOCKED), ContextCompat.RECEIVER_EXPORTED
            )
        }
        // Each current artwork value goes to MultiplexedFunction1 for this service.
        MuzeiDatabase.getInstance(this).artworkDao().currentArtworkLiveData
            .observe(this) { MultiplexedFunction1(this, 12).invoke(it) }
        // filterNotNull skips the empty table, and distinctUntilChangedBy ignores repeats of the
        // same row. For example, ids 7, 7, 8 give 7 then 8, and drop(1) leaves only 8.
        lifecycleScope.launch {
            // Every artwork after the one current when the service started is a new wallpaper.
            MuzeiDatabase.getInstance(this@MuzeiWallpaperService).artworkDao().currentArtwork
                .filterNotNull().distinctUntilChangedBy { it.id }.drop(1)
                .collect(ProcessDispatcher(this@MuzeiWallpaperService, 12))
        }
    }

    override fun onDestroy() {
        // Unregistered only while it is still held, and the field is then cleared.
        pendingReceiver?.let { unregisterReceiver(it) }
        pendingReceiver = null
        // DESTROYED cancels lifecycleScope and removes LiveData observers bound to the service.
        registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    /**
     * Each call gives a new engine with its own registry, renderer and surface view.
     */
    override fun onCreateEngine(): Engine = MuzeiWallpaperEngine()

    inner class MuzeiWallpaperEngine : Engine(), LifecycleOwner {
        // Follows the service's lifecycle through forward, so the engine's observers reach STARTED
        // only after the service does.
        private val engineRegistry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle
            get() = engineRegistry

        val context get() = this@MuzeiWallpaperService
        lateinit var renderer: MuzeiBlurRenderer
        lateinit var host: WallpaperSurfaceView
        lateinit var controller: ProviderBrowseFragment
        val gestureState = GestureState(this)
        private lateinit var gestureDetector: GestureDetector
        private lateinit var screenReceiver: SystemEventReceiver
        // Copies each service event into this engine. addObserver replays the events the service
        // has already passed.
        private val forward = LifecycleEventObserver { _, event -> engineRegistry.handleLifecycleEvent(event) }

        /** While observed, the selected source loads its artwork. */
        private val loading = Observer<Provider?> {}

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            renderer = MuzeiBlurRenderer(context)
            host = WallpaperSurfaceView()
            controller = ProviderBrowseFragment(context, renderer, host)
            // The controller observes the engine before forward is added, so it receives the
            // replayed service events.
            engineRegistry.addObserver(controller)
            this@MuzeiWallpaperService.lifecycle.addObserver(forward)
            gestureDetector = GestureDetector(context, PanScaleGestureListener(gestureState, 0))
            // Without this, onTouchEvent is never called.
            setTouchEventsEnabled(true)
            screenReceiver = SystemEventReceiver(gestureState, 4)
            // Screen off, screen on and unlock broadcasts go to gestureState. onDestroy
            // unregisters this receiver.
            ContextCompat.registerReceiver(context, screenReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_USER_PRESENT)
            }, ContextCompat.RECEIVER_EXPORTED)
            wallpaperActive.value = true
            // Observed forever, not with a lifecycle, so onDestroy must remove it.
            ProviderManager.getInstance(context).observeForever(loading)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Only a newly visible wallpaper asks for a frame, since the view draws on request
            // only.
            if (visible) host.requestRender()
        }

        override fun onTouchEvent(event: MotionEvent) {
            gestureDetector.onTouchEvent(event)
            // ACTION_POINTER_DOWN with three pointers is the third finger landing. A fourth finger
            // gives a count of 4 and does not repeat the tap.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 3) {
                gestureState.onThreeFingerTap()
            }
        }

        // The renderer's colours cast to WallpaperColors, or null when there are none.
        override fun onComputeColors(): WallpaperColors? = renderer.colors as WallpaperColors?

        /** The "next" gesture: asks the selected source for its next artwork. */
        fun nextArtwork() {
            // Launched in the engine's lifecycleScope, so it is cancelled once the engine is
            // destroyed.
            lifecycleScope.launch { DiskLruCacheLaunchCleanup1(5, context).invoke(this) }
        }

        override fun onDestroy() {
            ProviderManager.getInstance(context).removeObserver(loading)
            context.unregisterReceiver(screenReceiver)
            this@MuzeiWallpaperService.lifecycle.removeObserver(forward)
            // The textures go with the GL thread: release them there before it stops.
            val released = CountDownLatch(1)
            // The latch lets this thread wait for the queued work on the GL thread.
            host.queueEvent {
                SwitchInvoker(controller, 9).invoke()
                released.countDown()
            }
            // Waits at most one second. If the GL thread has not run the work by then, teardown
            // goes on anyway.
            released.await(1, TimeUnit.SECONDS)
            // Engine observers such as the controller get their destroy events only after the GL
            // work has run or timed out.
            engineRegistry.currentState = Lifecycle.State.DESTROYED
            host.destroy()
            wallpaperActive.value = false
            super.onDestroy()
        }

        /** The GL thread and EGL surface of the engine's surface, drawing on request only. */
        inner class WallpaperSurfaceView : GLSurfaceView(context), RenderHost {
            init {
                // Asks for an OpenGL ES 2 context, with the config chosen by EglConfigChooser.
                setEGLContextClientVersion(2)
                setEGLConfigChooser(EglConfigChooser(EglSpec(2), 0, 0))
                setRenderer(renderer)
                // Must follow setRenderer, which starts the GL thread. Frames then come only from
                // requestRender.
                renderMode = RENDERMODE_WHEN_DIRTY
            }

            /**
             * The view is never added to a window here, so it draws into the wallpaper engine's
             * surface.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder

            override fun colorsChanged() {
                // Asks the system to call onComputeColors again.
                notifyColorsChanged()
            }

            /**
             * onDetachedFromWindow is what stops the GL thread, so it is called directly here.
             */
            fun destroy() = onDetachedFromWindow()
        }
    }
}
