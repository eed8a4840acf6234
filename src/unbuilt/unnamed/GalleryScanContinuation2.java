/*
 * Keeps the suspension state for GalleryScanWorker.scanImage. The fields hold values that must
 * outlive a suspension, and invokeSuspend stores the resumed result, then calls scanImage again
 * with this object as its continuation.
 */
package unnamed;

import android.net.Uri;

import com.google.android.apps.muzei.gallery.GalleryScanWorker;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GalleryScanContinuation2
    extends ContinuationImpl
{
    public final GalleryScanWorker worker;
    public ResultHolder resultHolder;
    public ScanState scanState;
    public Uri uri;
    public InputStream stream;

    public Object result;
    public int label;

    public GalleryScanContinuation2(GalleryScanWorker scanWorker, Continuation completion) {
        super(completion);
        worker = scanWorker;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Under Kotlin's continuation convention, setting the sign bit marks the call as a resume
        // rather than a fresh start.
        label |= Integer.MIN_VALUE;
        SimpleDateFormat dateFormat = GalleryScanWorker.dateFormat;

        return worker.scanImage(null, this);
    }
}
