/*
 * Performs one of many unrelated small jobs on a single payload, chosen by the kind byte fixed at
 * construction: building handles and lambdas, decoding and orienting an image into a drawable,
 * measuring the window for a view, configuring an SQLite helper, writing a ping frame, sizing a
 * memory cache, and others. execute casts the payload to the type its kind expects, so a
 * mismatched pair fails with ClassCastException. Every throwable, checked or not, leaves execute
 * unchanged through rethrow. Kinds with no case, such as 8, 17 and 20 to 23, fall into the default
 * branch, which asks a database whether it is closed or mid-transaction.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.location.Geocoder;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.browse.BrowseProviderFragment;
import com.google.android.apps.muzei.gallery.GalleryDatabase;
import com.google.android.apps.muzei.gallery.GalleryScanWorker;
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;
import com.google.android.apps.muzei.settings.EffectsFragment;
import com.google.android.apps.muzei.settings.GesturesFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

/**
 * Runs one of several small actions, selected by {@code kind}, against {@code payload}.
 */
public final class SuspendAction implements WidgetUpdater {
    /**
     * Selects the case that execute runs; it is fixed at construction.
     */
    public final byte kind;
    /**
     * Its type depends on kind; each case casts it on every call.
     */
    public final Object payload;

    public SuspendAction(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        try {
            // flag stays false; it is the default branch's answer for an open database that is not
            // in a transaction.
            boolean flag = false;
            // context and result are shared scratch slots: case 12 stores the host context it
            // finds in both, and cases 16 and 25 return result, which is null until they assign
            // it.
            Context context = null;
            Object result = null;
            switch (this.kind) {
                case 0: {
                    return new ResultSourceHandle((ResultSource) this.payload);
                }
                case 1: {
                    return ((DisplayDensity) this.payload).dpToPx(125.0f);
                }
                case 2: {
                    EffectHelpers.runEffect((EffectHandle) this.payload);
                    // The effect runs synchronously, and Unit is returned only once it finishes.
                    return Unit.INSTANCE;
                }
                case 3: {
                    // The array is handed on unchanged to a new action with kind 1.
                    return new ArrayAction((Object[]) this.payload, (byte) 1);
                }
                case 4: {
                    ((PendingValueHolder) this.payload).value.getClass();
                    throw new ClassCastException();
                }
                case 5: {
                    return (ProvidedValue) this.payload;
                }
                case 6: {
                    // Decodes the task's image from one buffered source in stages: a bounds-only
                    // pass learns size, type and config; an EXIF read finds the orientation; a
                    // full decode applies sample size and density scaling worked out from those
                    // bounds and the requested size; and a matrix draw applies any flip or
                    // rotation.
                    BitmapDecodeTask task = (BitmapDecodeTask) this.payload;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    DecodeOptions decodeOptions = task.options;
                    BufferedInput input = ((ImageSource) task.source).openSource();
                    // Read errors are captured by the catching wrapper instead of being thrown
                    // into BitmapFactory, so each stage checks its exception field afterwards and
                    // rethrows it.
                    CatchingSource catchingSource = new CatchingSource(input);
                    BufferingSource bufferedSource = new BufferingSource(catchingSource);
                    options.inJustDecodeBounds = true;
                    // The bounds pass and the EXIF read each go through their own peeking view of
                    // the buffered source, which leaves that source for the full decode.
                    PeekingSource boundsPeek = new PeekingSource(bufferedSource);
                    BufferingSource boundsSource = new BufferingSource(boundsPeek);
                    // With inJustDecodeBounds set, this fills outWidth, outHeight, outMimeType and
                    // outConfig without allocating pixels.
                    BitmapFactory.decodeStream(new SourceInputStream(boundsSource), null, options);
                    Exception boundsError = catchingSource.exception;
                    if (boundsError != null) {
                        throw boundsError;
                    }
                    options.inJustDecodeBounds = false;
                    Paint paint = ExifTransforms.paint;
                    String mimeType = options.outMimeType;
                    ((OrientationPolicy) task.orientationPolicy).getClass();
                    OrientationInfo orientation;
                    // Only JPEG, WebP, HEIC and HEIF are read for EXIF orientation; any other or
                    // unknown type counts as upright and not mirrored.
                    if (mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/webp") || mimeType.equals("image/heic") || mimeType.equals("image/heif"))) {
                        boolean exifEnabled = ExifReader.enabled;
                        PeekingSource exifPeek = new PeekingSource(bufferedSource);
                        BufferingSource exifSource = new BufferingSource(exifPeek);
                        SourceInputStream exifStream = new SourceInputStream(exifSource);
                        ExifStreamWrapper exifWrapper = new ExifStreamWrapper(exifStream);
                        ExifReader exifReader = new ExifReader(exifWrapper);
                        int orientationTag = exifReader.getOrientation();
                        boolean mirrored = orientationTag == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientationTag == ExifInterface.ORIENTATION_TRANSVERSE || orientationTag == ExifInterface.ORIENTATION_FLIP_VERTICAL || orientationTag == ExifInterface.ORIENTATION_TRANSPOSE;
                        int degrees;
                        // Examples: ROTATE_90 gives 90 and not mirrored, TRANSVERSE gives 90 and
                        // mirrored, and FLIP_HORIZONTAL matches no case, so it gives 0 degrees but
                        // mirrored.
                        switch (exifReader.getOrientation()) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_TRANSPOSE:
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                            case ExifInterface.ORIENTATION_TRANSVERSE:
                                degrees = 90;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                        orientation = new OrientationInfo(degrees, mirrored);
                    } else {
                        orientation = OrientationInfo.NONE;
                    }
                    int rotation = orientation.rotation;
                    boolean flipped = orientation.flipped;
                    Exception orientationError = catchingSource.exception;
                    if (orientationError != null) {
                        throw orientationError;
                    }
                    options.inMutable = false;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        ExtraKey colorSpaceKey = DecodeExtras.colorSpace;
                        // The colour space extra is applied only on API 26 and later, and only
                        // when it is set.
                        if (SharedHelpers.getExtra(decodeOptions, colorSpaceKey) != null) {
                            BitmapOptionsCompat.setColorSpace(options, (ColorSpace) SharedHelpers.getExtra(decodeOptions, colorSpaceKey));
                        }
                    }
                    // The extra is unboxed, so a null value here would throw NullPointerException.
                    boolean premultiplied = (Boolean) SharedHelpers.getExtra(decodeOptions, DecodeExtras.premultiplied);
                    Context imageContext = decodeOptions.context;
                    options.inPremultiplied = premultiplied;
                    Bitmap.Config config = (Bitmap.Config) SharedHelpers.getExtra(decodeOptions, DecodeExtras.bitmapConfig);
                    // When the image must be flipped or rotated, a missing config, or one the
                    // helper reports as hardware, becomes ARGB_8888, because the bitmap is later
                    // drawn through a Canvas.
                    if ((flipped || rotation > 0) && (config == null || CommonHelpers.isHardware(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // RGB_565 replaces ARGB_8888 only for JPEG and only when the extra allows it;
                    // a null config is left alone.
                    if ((Boolean) SharedHelpers.getExtra(decodeOptions, DecodeExtras.allowRgb565) && config == Bitmap.Config.ARGB_8888 && Equality.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // If the bounds pass reported RGBA_F16, that depth is kept on API 26 and later
                    // unless HARDWARE was asked for.
                    options.inPreferredConfig = sdkInt >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        // For 90 or 270 degrees the source width and height are swapped, so sizing
                        // works in the orientation shown to the user; a 4000x3000 photo with
                        // ROTATE_90 is sized as 3000x4000.
                        int srcWidth = rotation == 90 || rotation == 270 ? options.outHeight : options.outWidth;
                        int srcHeight = rotation == 90 || rotation == 270 ? options.outWidth : options.outHeight;
                        TargetSize size = decodeOptions.size;
                        ScaleMode scale = decodeOptions.scale;
                        ExtraKey maxSizeKey = SizeExtras.maxSize;
                        long targetSize = LayoutHelpers.computeTargetSize(srcWidth, srcHeight, size, scale, (TargetSize) SharedHelpers.getExtra(decodeOptions, maxSizeKey));
                        // The target size comes back packed in one long, width in the high 32 bits
                        // and height in the low 32.
                        int dstWidth = (int) (targetSize >> 32);
                        int dstHeight = (int) (targetSize & 0xFFFFFFFFL);
                        // Each ratio is rounded down to a power of two for inSampleSize: 4000/1000
                        // = 4 stays 4, and 3000/1000 = 3 becomes 2.
                        int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
                        int heightSample = Integer.highestOneBit(srcHeight / dstHeight);
                        int scaleOrdinal = scale.ordinal();
                        int sampleSize;
                        // Scale ordinal 0 takes the smaller sample, so the decode stays at least
                        // as large as the target on both sides; ordinal 1 takes the larger. With
                        // samples 4 and 2, ordinal 0 gives 2 and ordinal 1 gives 4.
                        if (scaleOrdinal != 0) {
                            if (scaleOrdinal != 1) {
                                ContinuationChecks.failNoBranch();
                                return null;
                            }
                            sampleSize = Math.max(widthSample, heightSample);
                        } else {
                            sampleSize = Math.min(widthSample, heightSample);
                        }
                        // A source smaller than the target gives a ratio of 0, and
                        // highestOneBit(0) is 0, so the sample is raised to 1.
                        if (sampleSize < 1) {
                            sampleSize = 1;
                        }
                        options.inSampleSize = sampleSize;
                        double sampleDivisor = sampleSize;
                        double sampledWidth = srcWidth / sampleDivisor;
                        double sampledHeight = srcHeight / sampleDivisor;
                        TargetSize maxSize = (TargetSize) SharedHelpers.getExtra(decodeOptions, maxSizeKey);
                        // These ratios give the scale still needed after sampling. A 4000x3000
                        // source sampled by 2 is 2000x1500; for a 1000x1000 target the ratios are
                        // 0.5 and about 0.667, so ordinal 0 picks 0.667 and ordinal 1 picks 0.5.
                        double widthPercent = dstWidth / sampledWidth;
                        double heightPercent = dstHeight / sampledHeight;
                        int fitOrdinal = scale.ordinal();
                        double scaleFactor;
                        if (fitOrdinal != 0) {
                            if (fitOrdinal != 1) {
                                ContinuationChecks.failNoBranch();
                                return null;
                            }
                            scaleFactor = Math.min(widthPercent, heightPercent);
                        } else {
                            scaleFactor = Math.max(widthPercent, heightPercent);
                        }
                        // Pixel limits in the max size extra cap the factor per side; other
                        // dimension types leave it unchanged.
                        SizeDimension maxWidth = maxSize.width;
                        if (maxWidth instanceof PixelDimension) {
                            double limit = ((PixelDimension) maxWidth).px / sampledWidth;
                            if (scaleFactor > limit) {
                                scaleFactor = limit;
                            }
                        }
                        SizeDimension maxHeight = maxSize.height;
                        if (maxHeight instanceof PixelDimension) {
                            double limit = ((PixelDimension) maxHeight).px / sampledHeight;
                            if (scaleFactor > limit) {
                                scaleFactor = limit;
                            }
                        }
                        // Inexact precision never upscales: a factor above 1 is cut to 1, which
                        // turns scaling off.
                        if (decodeOptions.precision == DecodePrecision.INEXACT && scaleFactor > 1.0) {
                            scaleFactor = 1.0;
                        }
                        boolean unscaled = scaleFactor == 1.0;
                        options.inScaled = !unscaled;
                        // BitmapFactory scales by inTargetDensity over inDensity, so one side is
                        // pinned at Integer.MAX_VALUE and the other is derived from the factor,
                        // keeping the most integer precision. Factor 0.5 gives inDensity MAX_VALUE
                        // and inTargetDensity about 1073741824.
                        if (!unscaled) {
                            if (scaleFactor > 1.0) {
                                options.inDensity = MathUtils.roundToInt(2.147483647E09 / scaleFactor);
                                options.inTargetDensity = Integer.MAX_VALUE;
                            } else {
                                options.inDensity = Integer.MAX_VALUE;
                                options.inTargetDensity = MathUtils.roundToInt(2.147483647E09 * scaleFactor);
                            }
                        }
                    } else {
                        // When the bounds are unknown or zero, sizing is skipped and the image
                        // decodes at full size.
                        options.inSampleSize = 1;
                        options.inScaled = false;
                    }
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(new SourceInputStream(bufferedSource), null, options);
                    } catch (Throwable decodeFailure) {
                        // On a decode failure the source is closed with the failure passed along,
                        // then that same failure propagates.
                        try {
                            throw decodeFailure;
                        } finally {
                            CommonHelpers.closeFinally(bufferedSource, decodeFailure);
                        }
                    }
                    bufferedSource.close();
                    // A read error caught during the full decode is rethrown here even when
                    // BitmapFactory returned a bitmap.
                    Exception decodeError = catchingSource.exception;
                    if (decodeError != null) {
                        throw decodeError;
                    }
                    DecodedImage decodedImage;
                    if (bitmap != null) {
                        // Tags the bitmap with the display density so the drawable does not
                        // rescale it again.
                        bitmap.setDensity(imageContext.getResources().getDisplayMetrics().densityDpi);
                        if (flipped || rotation > 0) {
                            Matrix matrix = new Matrix();
                            float centerX = bitmap.getWidth() / 2.0f;
                            float centerY = bitmap.getHeight() / 2.0f;
                            if (flipped) {
                                matrix.postScale(-1.0f, 1.0f, centerX, centerY);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, centerX, centerY);
                            }
                            RectF bounds = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                            matrix.mapRect(bounds);
                            // Rotating about the centre can push the bounds off the origin, as a
                            // quarter turn of a non-square bitmap does; the translate moves the
                            // result back so it lands inside the new bitmap.
                            if (bounds.left != 0.0f || bounds.top != 0.0f) {
                                matrix.postTranslate(-bounds.left, -bounds.top);
                            }
                            // A quarter turn swaps the output width and height; a bitmap with no
                            // config is drawn into ARGB_8888.
                            Bitmap transformed = rotation != 90 && rotation != 270 ? Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
                            new Canvas(transformed).drawBitmap(bitmap, matrix, ExifTransforms.paint);
                            // The source bitmap is recycled once drawn, so only the transformed
                            // copy is used from here on.
                            bitmap.recycle();
                            bitmap = transformed;
                        }
                        Resources resources = imageContext.getResources();
                        LoadedImage image = ImageConversions.asImage(new BitmapDrawable(resources, bitmap));
                        // The result is flagged when sampling or density scaling changed its size.
                        decodedImage = new DecodedImage(image, options.inSampleSize > 1 || options.inScaled);
                    } else {
                        ContinuationChecks.failState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                        decodedImage = null;
                    }
                    return decodedImage;
                }
                case 7: {
                    return (StoredValue) this.payload;
                }
                case 9: {
                    WidgetUpdater callback = ((DismissController) this.payload).callback;
                    // A missing callback is skipped; the case returns true either way.
                    if (callback != null) {
                        callback.execute();
                    }
                    return Boolean.TRUE;
                }
                case 10: {
                    // A missing job is skipped; an existing one is cancelled with no cause.
                    CancellableJob job = (ChildJob) ((JobOwner) this.payload).job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    return StateOps.commit((PendingChanges) this.payload);
                }
                case 12: {
                    ViewSizeSource sizeSource = (ViewSizeSource) this.payload;
                    boolean unspecified = PackedSize.areEqual(0L, 0L);
                    View view = sizeSource.view;
                    // When the packed sizes compare equal, the window is measured from the hosting
                    // context; otherwise a zero size is reported.
                    if (unspecified) {
                        Context viewContext = view.getContext();
                        ContextWrapper wrapper;
                        // Walk the wrapper chain to the hosting Activity, IME service or Application.
                        for (Context current = viewContext; current instanceof ContextWrapper; current = wrapper.getBaseContext()) {
                            if (current instanceof Activity || current instanceof InputMethodService || current instanceof Application) {
                                context = current;
                                result = context;
                                break;
                            }
                            wrapper = (ContextWrapper) current;
                            // The walk stops at a wrapper with no base context, and result stays
                            // null.
                            if (wrapper.getBaseContext() == null) {
                                break;
                            }
                        }
                        if (result != null) {
                            WindowMetricsSource.instance.getClass();
                            WindowMetricsDefaults defaults = WindowMetricsDefaults.shared;
                            MetricsDecorator decorator = WindowMetricsDefaults.decorator;
                            int sdkInt = Build.VERSION.SDK_INT;
                            // The maximum-metrics calculator is picked by API level: one for 34
                            // and above, one for 30 and above, and the legacy one below that.
                            WindowMetricsInfo metrics = (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? MetricsCalculatorApi34.instance : sdkInt >= Build.VERSION_CODES.R ? MetricsCalculatorApi30.instance : MetricsCalculatorLegacy.instance).computeMaximumMetrics(context, decorator.config);
                            // Width goes in the high 32 bits and height in the low 32; masking the
                            // height keeps its sign bits from spreading into the width.
                            long pixelSize = (long) metrics.bounds().width() << 32 | 0xFFFFFFFFL & metrics.bounds().height();
                            long dpSize = LayoutHelpers.densityOf(context).sizeToDpSize(SizeConversions.toSize(pixelSize));
                            return new WindowSizeInfo(pixelSize, dpSize);
                        }
                        // With no Activity, IME service or Application found, the size comes from
                        // the configuration's dp width and height, converted through the view's
                        // density.
                        Configuration configuration = viewContext.getResources().getConfiguration();
                        DisplayDensity density = LayoutHelpers.densityOf(viewContext);
                        long dpSize = SharedHelpers.packDpSize(configuration.screenWidthDp, configuration.screenHeightDp);
                        long size = density.dpSizeToSize(dpSize);
                        // The converted size holds two float bit patterns; each is read back as a
                        // float and cut to int before repacking. 411.43 dp at density 2.625 gives
                        // about 1080.0, stored as 1080.
                        long pixelSize = (long) (int) Float.intBitsToFloat((int) (size >> 32)) << 32 | 0xFFFFFFFFL & (int) Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
                        return new WindowSizeInfo(pixelSize, dpSize);
                    }
                    long dpSize = LayoutHelpers.densityOf(view.getContext()).sizeToDpSize(SizeConversions.toSize(0L));
                    return new WindowSizeInfo(0L, dpSize);
                }
                case 13: {
                    // The factory is asked to open a database that lives only in memory.
                    return ((ConnectionFactory) this.payload).open(":memory:");
                }
                case 14: {
                    return new SourceLambda((SourceModel) this.payload, (byte) 1);
                }
                case 15: {
                    // This case differs from the one above only in the kind byte handed to the
                    // lambda.
                    return new SourceLambda((SourceModel) this.payload, (byte) 2);
                }
                case 16: {
                    DrawerStateHolder drawerState = (DrawerStateHolder) this.payload;
                    DisplayDensity density = (DisplayDensity) drawerState.densityState.getValue();
                    // The drawer state's density must already be set; then the result is 400 dp in
                    // pixels, otherwise the helper reports an error that names the drawer state.
                    if (density != null) {
                        AnimationSpecHolder animationSpec = DrawerDefaults.animationSpec;
                        result = density.dpToPx(400.0f);
                    } else {
                        ThrowHelper.throwWithDescription(drawerState, ") was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?", "The density on DrawerState (");
                    }
                    return result;
                }
                case 18: {
                    ((InvalidatableNode) this.payload).invalidate();
                    return Unit.INSTANCE;
                }
                case 19: {
                    OpenHelperConfig helperConfig = (OpenHelperConfig) this.payload;
                    Context helperContext = helperConfig.context;
                    String name = helperConfig.name;
                    SQLiteOpenHelper helper;
                    // A named database with the no-backup flag is placed in the app's no-backup
                    // files directory; otherwise the name goes to the helper unchanged.
                    if (name != null && helperConfig.useNoBackupDirectory) {
                        String absolutePath = new File(Objects.requireNonNull(helperContext.getNoBackupFilesDir()), name).getAbsolutePath();
                        helper = new OpenHelper(helperContext, absolutePath, new HolderLambda((byte) 1), helperConfig.callback, helperConfig.allowDataLossOnRecovery);
                    } else {
                        helper = new OpenHelper(helperContext, helperConfig.name, new HolderLambda((byte) 1), helperConfig.callback, helperConfig.allowDataLossOnRecovery);
                    }
                    // Write-ahead logging is set on the helper before it is returned, so callers
                    // get it already configured.
                    helper.setWriteAheadLoggingEnabled(helperConfig.writeAheadLoggingEnabled);
                    return helper;
                }
                case 24: {
                    Http2Session session = (Http2Session) this.payload;
                    try {
                        // The ping may throw IOException without declaring it.
                        if (false) {
                            throw (IOException) null;
                        }
                        // If the write fails, the connection is failed with PROTOCOL_ERROR as both
                        // codes and the IOException as cause, and the case still returns Unit.
                        session.frameWriter.writePing(2, 0, false);
                    } catch (IOException pingFailure) {
                        StreamErrorCode errorCode = StreamErrorCode.PROTOCOL_ERROR;
                        session.failConnection(errorCode, errorCode, pingFailure);
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    Context appContext = (Context) ((MemoryCacheBuilder) this.payload).context;
                    // The cache takes 20% of the memory class, or 15% on a low-RAM device; if the
                    // service query fails, 20% is kept.
                    double percent = 0.2;
                    try {
                        Object service = appContext.getSystemService(ActivityManager.class);
                        if (((ActivityManager) service).isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception ignored) {
                        // keep the default share
                    }
                    // The share must lie in [0.0, 1.0]; outside it the argument helper reports an
                    // error and result stays null.
                    if (0.0 <= percent && percent <= 1.0) {
                        CallbackStore store = new CallbackStore();
                        store.entries = new LinkedHashMap<>();
                        // 256 MB is used when the memory class cannot be read; an app with the
                        // large-heap flag uses the large memory class.
                        int memoryClassMb = 256;
                        try {
                            Object service = appContext.getSystemService(ActivityManager.class);
                            ActivityManager manager = (ActivityManager) service;
                            memoryClassMb = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0 ? manager.getLargeMemoryClass() : manager.getMemoryClass();
                        } catch (Exception ignored) {
                            // keep the default memory class
                        }
                        // Memory class 256 MB at 20% gives 0.2 × 268435456 = 53687091 bytes once
                        // truncated; the strong cache and the two-level cache share one callback
                        // store.
                        SizedStrongCache strongCache = new SizedStrongCache((long) (percent * (memoryClassMb * 1048576L)), store);
                        result = new TwoLevelCache(strongCache, store);
                    } else {
                        ContinuationChecks.failArgument("percent must be in the range [0.0, 1.0].");
                    }
                    return result;
                }
                case 26: {
                    return Converters.wrap(((ValueSource) this.payload).current());
                }
                case 27: {
                    Object service = ((InputTarget) this.payload).view.getContext().getSystemService("input_method");
                    // getClass acts as a null check, so a missing service throws
                    // NullPointerException instead of returning null.
                    service.getClass();
                    return (InputMethodManager) service;
                }
                default: {
                    DatabaseHandle database = ((DatabaseGuard) this.payload).database;
                    // True when the database is closed or in a transaction, otherwise false.
                    return !database.isOpen() || database.inTransaction() ? true : flag;
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws the original throwable itself, so this throw never completes and
            // callers see the exception unwrapped.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, including checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes through without
        // execute declaring it.
        throw (T) thrown;
    }
}
