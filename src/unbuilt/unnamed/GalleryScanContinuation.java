/*
 * Holds the suspended state of GalleryScanWorker.scan so a paused scan can continue, with fields
 * that keep the values scan needs across suspensions.
 */
package unnamed;

import android.net.Uri;

import com.google.android.apps.muzei.gallery.GalleryScanWorker;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GalleryScanContinuation extends ContinuationImpl {
    public MutableRef firstRef;
    public ScanTarget target;
    public Uri currentUri;
    public Collection collected;
    public Iterator fileIterator;
    public MutableRef secondRef;
    public Collection remainingFiles;
    public long lastModified;
    public Object result;
    public int resultMask;
    public final GalleryScanWorker worker;

    public GalleryScanContinuation(GalleryScanWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption; scan then works from this
        // continuation rather than from its arguments, which is why both are null.
        this.resultMask |= Integer.MIN_VALUE;
        SimpleDateFormat dateFormat = GalleryScanWorker.dateFormat;
        return this.worker.scan(null, null, this);
    }
}
