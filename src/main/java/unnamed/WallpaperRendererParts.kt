package unnamed

import android.app.WallpaperColors
import android.content.ContentUris
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import coil3.disk.DiskLruCacheLaunchCleanup1
import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.render.ImageLoader
import com.google.android.apps.muzei.room.Artwork
import com.google.android.apps.muzei.sync.ProviderManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The GL host of a renderer: runs [queueEvent] on the GL thread, draws on [requestRender]. */
interface RenderHost {
    fun queueEvent(event: Runnable)
    fun requestRender()

    /** Called when the renderer's wallpaper colours change. */
    fun colorsChanged() {}
}

/** The EGL context client version the config is chosen for. */
class EglSpec(@JvmField val version: Int)

/** One GL texture holding a bitmap, drawn as a quad over -1..1. */
class PictureTexture(bitmap: Bitmap) {
    @JvmField val textureIds = IntArray(1)

    init {
        GLES20.glGenTextures(1, textureIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    }

    /** Draws with [QuadProgram], in use since the surface was created. */
    fun draw(mvpMatrix: FloatArray, alpha: Float) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glUniformMatrix4fv(QuadProgram.mvpMatrix, 1, false, mvpMatrix, 0)
        GLES20.glUniform1f(QuadProgram.alpha, alpha)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}

/**
 * The GL program of the artwork: a texture on the quad -1..1 through an MVP matrix, at an alpha
 * (blended over what is drawn), turned grey towards its luminance and dimmed, which is black over
 * it at the dim amount.
 */
object QuadProgram {
    private const val VERTEX_SHADER = """
        uniform mat4 uMvpMatrix;
        attribute vec4 aPosition;
        attribute vec2 aTexCoord;
        varying vec2 vTexCoord;
        void main() {
            gl_Position = uMvpMatrix * aPosition;
            vTexCoord = aTexCoord;
        }"""
    private const val FRAGMENT_SHADER = """
        precision mediump float;
        uniform sampler2D uTexture;
        uniform float uAlpha;
        uniform float uGrey;
        uniform float uDim;
        varying vec2 vTexCoord;
        void main() {
            vec3 color = texture2D(uTexture, vTexCoord).rgb;
            vec3 grey = vec3(dot(color, vec3(0.299, 0.587, 0.114)));
            gl_FragColor = vec4(mix(color, grey, uGrey) * (1.0 - uDim), uAlpha);
        }"""

    /** The quad as a triangle strip: x, y, then u, v with the bitmap's top row at v 0. */
    private val quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(floatArrayOf(-1f, 1f, 0f, 0f, -1f, -1f, 0f, 1f, 1f, 1f, 1f, 0f, 1f, -1f, 1f, 1f))
    private var program = 0
    var mvpMatrix = 0
        private set
    var alpha = 0
        private set
    private var grey = 0
    private var dim = 0

    /** Builds the program in the GL thread's new context and puts it in use with the quad and blending on. */
    fun create() {
        program = GLES20.glCreateProgram()
        for ((type, source) in listOf(GLES20.GL_VERTEX_SHADER to VERTEX_SHADER, GLES20.GL_FRAGMENT_SHADER to FRAGMENT_SHADER)) {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            GLES20.glAttachShader(program, shader)
        }
        GLES20.glBindAttribLocation(program, 0, "aPosition")
        GLES20.glBindAttribLocation(program, 1, "aTexCoord")
        GLES20.glLinkProgram(program)
        mvpMatrix = GLES20.glGetUniformLocation(program, "uMvpMatrix")
        alpha = GLES20.glGetUniformLocation(program, "uAlpha")
        grey = GLES20.glGetUniformLocation(program, "uGrey")
        dim = GLES20.glGetUniformLocation(program, "uDim")
        GLES20.glUseProgram(program)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, quad.position(0))
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, quad.position(2))
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    }

    /** Sets the effects of a frame's draws, [greyFraction] and [dimFraction] in 0..1. */
    fun setEffects(greyFraction: Float, dimFraction: Float) {
        GLES20.glUniform1f(grey, greyFraction)
        GLES20.glUniform1f(dim, dimFraction)
    }
}

/** The viewports of the two layers saved in 0..1 coordinates, kept while the process lives. */
object SavedViewports {
    @JvmField val primary = RectF()
    @JvmField val alternate = RectF()

    @JvmStatic
    fun save(left: Float, top: Float, right: Float, bottom: Float, alternate: Int) {
        (if (alternate != 0) this.alternate else primary).set(left, top, right, bottom)
    }
}

object MathUtil {
    @JvmStatic
    fun lerp(from: Float, to: Float, fraction: Float) = from + (to - from) * fraction

    @JvmStatic
    fun inverseLerp(from: Float, to: Float, value: Float) = (value - from) / (to - from)
}

/** Switches read once per process; both are off in this build. */
object FeatureFlags {
    @JvmField val zoomDisabled: Lazy<Boolean> = lazy { false }
}

object FeatureFlag {
    @JvmField val value: Lazy<Boolean> = lazy { false }
}

/** Why the renderer controller loads the artwork again. */
enum class LoadReason { CREATED, HOME_SCREEN, LOCK_SCREEN, ARTWORK_CHANGED, EFFECTS_CHANGED }

/** Follows the effect amounts under the renderer's current (home or lock) keys. */
class EffectsPreferenceListener(private val controller: BaseArtworkFragment) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        val renderer = controller.renderer
        when (key) {
            renderer.blurKey -> renderer.setBlurKey(key)
            renderer.dimKey -> renderer.dimAmount = sharedPreferences.getInt(key, 128)
            renderer.greyKey -> renderer.greyAmount = if (renderer.demoMode) 0 else sharedPreferences.getInt(key, 0)
            else -> return
        }
        controller.scheduleRedraw()
    }
}

/** 0: the controller's redraw handler (message 0 asks the host to draw); 1: the ready callback. */
class ControllerAction(private val controller: BaseArtworkFragment, private val kind: Byte) :
    () -> Any?, Runnable {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> Handler(Looper.getMainLooper()) { message ->
            if (message.what == 0) controller.source.requestRender()
            true
        }
        else -> controller.renderer.blurAnimator.start(controller.renderer.targetBlurLevel())
    }

    override fun run() {
        invoke()
    }
}

/** Decodes the controller's image and hands it to the renderer on the GL thread ([reason]: why). */
class LoadArtworkJob(private val controller: BaseArtworkFragment, private val reason: LoadReason) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = controller.createDataSource() as ImageLoader
        val bitmap = withContext(Dispatchers.IO) { loader.decode() } ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            controller.renderer.colors = withContext(Dispatchers.Default) {
                DiskLruCacheLaunchCleanup1(6, bitmap).invoke(scope) as WallpaperColors
            }
            controller.source.colorsChanged()
        }
        controller.source.queueEvent { controller.renderer.setImage(bitmap) }
        // The first image makes the controller ready, which starts the blur and asks for the frame.
        if (controller.ready) controller.source.requestRender() else controller.setReady(true)
    }
}

/** Loads each new current artwork while [owner] is started. */
class ArtworkCollector(
    private val owner: LifecycleOwner,
    private val artworks: Flow<Artwork>,
    private val controller: ProviderBrowseFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = coroutineScope {
        val collecting = launch {
            artworks.collect { artwork ->
                controller.artworkUri = ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, artwork.id)
                controller.loadArtwork(LoadReason.ARTWORK_CHANGED)
            }
        }
        // The registry updates its state flow only after dispatching ON_START: wait for the start to
        // show there before waiting for the stop.
        val state = owner.lifecycle.currentStateFlow
        state.first { it.isAtLeast(Lifecycle.State.STARTED) }
        state.first { !it.isAtLeast(Lifecycle.State.STARTED) }
        collecting.cancel()
    }
}

/** 3: the wallpaper [service] has no current artwork: the selected source's artwork is read again. */
class ReloadAction(
    private val service: MuzeiWallpaperService,
    completion: Continuation<Unit>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProviderManager.getInstance(service).reload()
    }
}
