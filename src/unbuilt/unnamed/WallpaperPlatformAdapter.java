/*
 * A single class that serves as many small strategy objects, one per byte kind given at
 * construction and exposed as shared constants. Most interface methods ignore kind and return
 * fixed values such as zero, NaN, null or false, or do nothing; kind affects only areEqual and
 * toString. The methods that do real work find Conscrypt-style SSL socket classes for TLS adapters
 * and compute window bounds and density for a context. Others place children from the start edge,
 * defer a recomposer until its view is attached, and draw a filled background composable that
 * re-registers itself for restarts.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import javax.net.ssl.SSLSocket;

public final class WallpaperPlatformAdapter implements MutationPolicy, SocketAdapterFactory, DecayCurve, WindowMetricsSource, RecomposerFactory, TimeoutProvider, CacheClearer, FloatDecaySpec, SelectionObserver, EquivalencePolicy, AnimationSpecSource, HorizontalArrangement, VerticalArrangement {
    /**
     * Kind 0: areEqual is always false, and toString gives "NeverEqualPolicy".
     */
    public static final WallpaperPlatformAdapter NEVER_EQUAL_POLICY = new WallpaperPlatformAdapter((byte) 0);
    public static final ToggleSpec ENABLED_SPEC = new ToggleSpec((byte) 1);
    public static final ToggleSpec DISABLED_SPEC = new ToggleSpec((byte) 0);
    public static final StartPolicy START_POLICY = new StartPolicy();
    public final byte kind;
    /**
     * The numbered kinds take the default branches of areEqual and toString; 29 appears in
     * toString, but none of these constants uses it.
     */
    public static final WallpaperPlatformAdapter ONE_KIND = new WallpaperPlatformAdapter((byte) 1);
    public static final WallpaperPlatformAdapter THREE_KIND = new WallpaperPlatformAdapter((byte) 3);
    public static final WallpaperPlatformAdapter FOUR_KIND = new WallpaperPlatformAdapter((byte) 4);
    public static final WallpaperPlatformAdapter FIVE_KIND = new WallpaperPlatformAdapter((byte) 5);
    public static final WallpaperPlatformAdapter SIX_KIND = new WallpaperPlatformAdapter((byte) 6);
    public static final WallpaperPlatformAdapter SEVEN_KIND = new WallpaperPlatformAdapter((byte) 7);
    public static final WallpaperPlatformAdapter EIGHT_KIND = new WallpaperPlatformAdapter((byte) 8);
    /**
     * Kind 9 compares by identity, so two equal but distinct objects differ.
     */
    public static final WallpaperPlatformAdapter REFERENTIAL_EQUALITY_POLICY = new WallpaperPlatformAdapter((byte) 9);
    public static final WallpaperPlatformAdapter TEN_KIND = new WallpaperPlatformAdapter((byte) 10);
    /**
     * Kind 11 prints "Start", but its equality uses the default Objects2.equal branch.
     */
    public static final WallpaperPlatformAdapter START_KIND = new WallpaperPlatformAdapter((byte) 11);
    /**
     * Kind 12 uses the default branch, comparing with Objects2.equal.
     */
    public static final WallpaperPlatformAdapter STRUCTURAL_EQUALITY_POLICY = new WallpaperPlatformAdapter((byte) 12);
    public static final WallpaperPlatformAdapter THIRTEEN_KIND = new WallpaperPlatformAdapter((byte) 13);
    public static final WallpaperPlatformAdapter FOURTEEN_KIND = new WallpaperPlatformAdapter((byte) 14);
    public static final WallpaperPlatformAdapter FIFTEEN_KIND = new WallpaperPlatformAdapter((byte) 15);
    public static final WallpaperPlatformAdapter SIXTEEN_KIND = new WallpaperPlatformAdapter((byte) 16);
    public static final WallpaperPlatformAdapter SEVENTEEN_KIND = new WallpaperPlatformAdapter((byte) 17);
    public static final WallpaperPlatformAdapter EIGHTEEN_KIND = new WallpaperPlatformAdapter((byte) 18);
    public static final WallpaperPlatformAdapter NINETEEN_KIND = new WallpaperPlatformAdapter((byte) 19);
    public static final DefaultCalculator DEFAULT_CALCULATOR = new DefaultCalculator();

    public WallpaperPlatformAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float getMinimumFraction() {
        return 0.0f;
    }

    @Override
    public final void onChanged(ObservedNode node, boolean changed) {

    }

    @Override
    public final float getUnspecifiedSize() {
        return Float.NaN;
    }

    @Override
    public final boolean isSupportedSocket(SSLSocket sslSocket) {
        String name = sslSocket.getClass().getName();
        // Matches on the class-name prefix alone, so socket classes from other packages are
        // rejected without inspecting their superclasses.
        return StringHelpers.startsWith(name, "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public final long getTimeout() {
        int i = TimeoutDefaults.DEFAULT_UNIT;
        return TimeoutDefaults.DEFAULT_TIMEOUT;
    }

    @Override
    public final TlsSocketAdapter createSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        Class<?> cls;
        Class<?> socketClass = cls = sslSocket.getClass();
        // Compares simple names only, so a class named OpenSSLSocketImpl in any package ends the
        // walk; running past the root class throws AssertionError naming the original socket
        // class.
        while (!cls.getSimpleName().equals("OpenSSLSocketImpl")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        // The adapter is built on the found superclass, not on the socket's concrete class.
        return new ReflectiveSocketAdapter(cls);
    }

    @Override
    public final float getScaleFraction(float f, float total) {
        return 0.0f;
    }

    @Override
    public final AnimationSpecRef getAnimationSpec() {
        return null;
    }

    @Override
    public final long getDurationFor(float f) {
        return 0L;
    }

    @Override
    public final float getMinimumSize() {
        return 0.0f;
    }

    @Override
    public final float getFriction(float f, long j) {
        return 0.0f;
    }

    @Override
    public final float getDecayOffset(float f, float f1, long j) {
        return 0.0f;
    }

    @Override
    public final boolean isStable(ObservedNode it) {
        return false;
    }

    @Override
    public final void clear(SizingBuffer sizing) {
        sizing.clear();
    }

    @Override
    public final void arrange(DensityScope density, int totalSize, int[] sizes, DirectionMode direction, int[] outPositions) {
        // Ltr calls placeFromStart with false; every other direction calls it with true.
        if (direction == DirectionMode.Ltr) {
            ArrangementHelpers.placeFromStart(totalSize, sizes, outPositions, false);
            return;
        }
        ArrangementHelpers.placeFromStart(totalSize, sizes, outPositions, true);
    }

    @Override
    public final void placeChildren(DensityScope density, int size, int[] sizes, int[] outPositions) {
        // Vertical placement ignores direction and always passes false.
        ArrangementHelpers.placeFromStart(size, sizes, outPositions, false);
    }

    @Override
    public final WindowMetricsInfo computeWindowMetrics(Context context, DensityProvider densityProvider) {
        // Unwrap to the innermost Activity or InputMethodService, if any
        Context current = context;
        // Unwrapping stops at an Activity or InputMethodService, or at a wrapper whose base is
        // null. On reaching a context that is not a wrapper, it falls back to the original
        // context. For an Application passed in, its base is not a wrapper, so current becomes the
        // Application itself and passes the check below.
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                current = context;
                break;
            }
            if (current instanceof Activity || current instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) current;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            current = wrapper.getBaseContext();
        }
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            int sdk = Build.VERSION.SDK_INT;
            // Picks the bounds helper by SDK level: 30 and up, 29, 28, or older.
            Rect bounds = (sdk >= Build.VERSION_CODES.R ? WindowBoundsApi30.INSTANCE : sdk >= Build.VERSION_CODES.Q ? SharedInstances.BOUNDS_API_29 : sdk >= Build.VERSION_CODES.P ? SharedInstances.BOUNDS_API_28 : SharedInstances.LEGACY_BOUNDS).currentBounds(activity);
            WindowBounds windowBounds = new WindowBounds(bounds);
            float density = densityProvider.density(activity);
            return new WindowMetricsInfo(windowBounds, density);
        }
        if (!(current instanceof InputMethodService) && !(current instanceof Application)) {
            ContinuationChecks.failWith("Must provide a UiContext or Application Context");
            return null;
        }
        // This path uses the context as passed in, not the unwrapped one, and takes the default
        // display's real size, which includes system decorations.
        Object systemService = context.getSystemService("window");
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        Rect rect = new Rect(0, 0, point.x, point.y);
        float density = densityProvider.density(context);
        return new WindowMetricsInfo(rect, density);
    }

    public final void drawBackground(UiModifier modifier, float alpha, long color, ComposerScope composer, int $changed, int $default) {
        composer.startRestartGroup(-1498258020);
        // Modifier change gives 4 or 2. The 48 is always set for the alpha slot, so alpha's own
        // change is never checked.
        int dirty = (composer.changed(modifier) ? 4 : 2) | $changed | 48;
        if (($changed & 384) == 0) {
            // Color is compared only when the caller left bits 384 unset and it is not defaulted;
            // a defaulted color counts as unchanged (128).
            dirty |= ($default & 4) == 0 && composer.changedLong(color) ? 256 : 128;
        }
        // Skipping needs (dirty & 147) == 146. For example, unchanged modifier 2, plus 48, plus
        // unchanged color 128 gives 178, which masks to 146.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composer.startDefaults();
            if (($changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                alpha = BackgroundDefaults.ALPHA;
                if (($default & 4) != 0) {
                    // A defaulted color is looked up from BackgroundDefaults.COLOR_KEY in the
                    // current composition.
                    color = ColorResolver.resolve(BackgroundDefaults.COLOR_KEY, composer);
                }
            }
            composer.endDefaults();
            // The modifier fills its space before alpha and the background with
            // SharedBase.DEFAULT_SHAPE are applied, and the result is drawn by a content-less
            // SpacerLayout.
            SpacerLayout.render(ModifierBackground.background(SizeModifiers.alpha(modifier.then(SizeModifiers.FILL), alpha), color, SharedBase.DEFAULT_SHAPE), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter captures alpha and color as updated in this call, so a restart reuses
            // those values.
            scope.updateBlock = new BackgroundRestarter(this, modifier, alpha, color, $changed, $default);
        }
    }

    @Override
    public final WidgetUpdater createCompositionContext(final ComposeHostView view) {
        // Check if the view is attached to the window
        if (view.isAttachedToWindow()) {
            // Get the root ViewTree lifecycle owner
            LifecycleOwnerRef lifecycleOwner = ViewTreeLookups.findLifecycleOwner(view);
            if (lifecycleOwner != null) {
                return RecomposerFactories.createLifecycleAware(view, lifecycleOwner.getLifecycle());
            }
            Failures.illegalState("View tree for " + view + " has no ViewTreeLifecycleOwner");
            ContinuationChecks.fail();
            return null;
        }
        // Defer the creation until the view gets attached
        final ObjectHolder contextHolder = new ObjectHolder();
        AttachListener listener = new AttachListener((byte) 1, view, contextHolder);

        view.addOnAttachStateChangeListener(listener);
        contextHolder.value = new SwitchTask(view, listener, (byte) 20);

        return new DeferredRecomposer(contextHolder, (byte) 17);
    }

    public final boolean areEqual(Object a, Object b) {
        // For example, two equal but separate strings give false for kind 0, false for kind 9, and
        // the Objects2.equal result for every other kind.
        switch (this.kind) {
            case 0:
                return false;
            case 9:
                return a == b;
            default:
                return Objects2.equal(a, b);
        }
    }

    @Override
    public final boolean areEquivalent(Object a, Object b) {
        // Ignores kind and both arguments, so no two values are ever treated as equivalent.
        return false;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "NeverEqualPolicy";
            case 9:
                return "ReferentialEqualityPolicy";
            case 11:
                return "Start";
            case 12:
                return "StructuralEqualityPolicy";
            case 29:
                return "Arrangement#Center";
            default:
                return super.toString();
        }
    }

}
