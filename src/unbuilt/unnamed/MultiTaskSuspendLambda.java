/*
 * Implements a two-argument suspend lambda that holds many small coroutine bodies, chosen by
 * switchIndex. f is the entry point: it calls p to build a fresh instance bound to the given
 * continuation, then calls r with Unit to run that instance's body. For most indices p copies the
 * stored receiver and argument. For 4, 8, 9 and 12 the instance starts with a null receiver and p
 * stores f's first parameter there, which r then reads as a CoroutineScope. Each body in r starts
 * with ResultKt.throwOnFailure, and any throwable leaves through rethrow unchanged.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.util.Log;

import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CancellationException;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobKt;

// Suspend lambda whose body is selected by switchIndex
public final class MultiTaskSuspendLambda extends nd3 implements Function2
{

    /**
     * In p, any value outside 0 to 12 yields a new instance with index 13, which r runs through
     * its default branch.
     */
    public final byte switchIndex;
    public final Object argument;
    /**
     * Not final because p assigns it after construction for indices 4, 8, 9 and 12.
     */
    public Object receiver;



    /**
     * Passes 2 to the base, matching the two parameters that f takes.
     */
    public MultiTaskSuspendLambda(final Object callee, final Object constant, final Continuation $completion, byte index)
    {
        super(2, $completion);
        this.switchIndex = index;
        this.receiver = callee;
        this.argument = constant;
    }

    /**
     * Leaves receiver null; p fills it with the incoming value straight after construction.
     */
    public MultiTaskSuspendLambda(byte index, final Continuation $completion, final Object constant)
    {
        super(2, $completion);
        this.switchIndex = index;
        this.argument = constant;
    }

    @Override
    public final Continuation p(final Continuation $completion, final Object value)
    {
        switch (switchIndex)
        {
            case 0:
                return new MultiTaskSuspendLambda((AppWidgetManager)receiver, (ComponentName)argument, $completion, (byte)0);

            case 1:
                return new MultiTaskSuspendLambda((ShortcutManager)receiver, (ShortcutInfo)argument, $completion, (byte)1);

            case 2:
                return new MultiTaskSuspendLambda((Context)receiver, (ChosenPhoto)argument, $completion, (byte)2);

            case 3:
                return new MultiTaskSuspendLambda((ProviderHolder)receiver, (Uri)argument, $completion, (byte)3);

            case 4:
                var i4 = new MultiTaskSuspendLambda((byte)4, $completion, (SharedPreferences)argument);
                i4.receiver = value;
                return i4;

            case 5:
                return new MultiTaskSuspendLambda((MutableState)receiver, (MutableState)argument, $completion, (byte)5);

            case 6:
                return new MultiTaskSuspendLambda((GallerySettingsActivity)receiver, (MutableState)argument, $completion, (byte)6);

            case 7:
                return new MultiTaskSuspendLambda((pl1)receiver, (GallerySettingsActivity)argument, $completion, (byte)7);

            case 8:
                var i8 = new MultiTaskSuspendLambda((byte)8, $completion, (Function0)argument);
                i8.receiver = value;
                return i8;

            case 9:
                var i9 = new MultiTaskSuspendLambda((byte)9, $completion, (LifecycleCoroutineScopeImpl)argument);
                i9.receiver = value;
                return i9;

            case 10:
                return new MultiTaskSuspendLambda((Bitmap)receiver, (ContextHolder)argument, $completion, (byte)10);

            case 11:
                return new MultiTaskSuspendLambda((DrawerState)receiver, (PhotoState)argument, $completion, (byte)11);

            case 12:
                var i12 = new MultiTaskSuspendLambda((byte)12, $completion, (Function2)argument);
                i12.receiver = value;
                return i12;

            default:
                // Any other index, such as 13 or 20, maps to index 13.
                return new MultiTaskSuspendLambda((wz0)receiver, (State)argument, $completion, (byte)13);
        }
    }



    @Override
    public final Object f(final Object first, final Object second)
    {
        switch (switchIndex)
        {
            case 0:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 1:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 2:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 3:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 4:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 5:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 6:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 7:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 8:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 9:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 10:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 11:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            case 12:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);

            default:
                return ((MultiTaskSuspendLambda)p((Continuation)second, first)).r(Unit.INSTANCE);
        }
    }



    @Override
    public final Object r(final Object it)
    {
        // The null returned by cases 3 and 10 when they have no result.
        final Object returnableNothing = null;

        try
        {
            switch (switchIndex)
            {
                case 0:
                    ResultKt.throwOnFailure(it);

                    try
                    {
                        // Any exception from the lookup is turned into an empty array, so callers
                        // get zero ids instead of an error.
                        return ((AppWidgetManager)receiver).getAppWidgetIds((ComponentName)argument);
                    }
                    catch (final Exception e)
                    {
                        return new int[0];
                    }

                case 1:
                    ResultKt.throwOnFailure(it);

                    // The boolean from addDynamicShortcuts is boxed and becomes the lambda's
                    // result.
                    return ((ShortcutManager)receiver).addDynamicShortcuts(s04.D((ShortcutInfo)argument));


                case 3:
                    ResultKt.throwOnFailure(it);

                    try
                    {
                        // Opens the provider file read-only through the holder's client.
                        final ParcelFileDescriptor descriptor = ((ProviderHolder)receiver).client.openFile((Uri)argument, "r");

                        if (descriptor != null)
                        {
                            // The stream closes the descriptor when the stream itself is closed.
                            return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
                        }
                    }
                    catch (final Exception e)
                    {
                        // FileNotFoundException and RemoteException pass through unchanged. Any
                        // other exception becomes a RemoteException that keeps only the message.
                        // For example, IllegalStateException("x") becomes RemoteException("x").
                        if (e instanceof FileNotFoundException)
                        {
                            throw e;
                        }
                        else if (e instanceof RemoteException)
                        {
                            throw e;
                        }
                        else
                        {
                            throw new RemoteException(e.getMessage());
                        }
                    }

                    // A null descriptor from openFile makes the result null rather than an error.
                    return returnableNothing;

                case 4:
                {
                    final CoroutineScope scope = (CoroutineScope)receiver;

                    ResultKt.throwOnFailure(it);

                    final SharedPreferences preferences = (SharedPreferences)argument;
                    // Starts six jobs, kinds 0 through 5, that share the same preferences. With
                    // default start, r returns Unit without waiting for them.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)0));
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)1));
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)2));
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)3));
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)4));
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurPreferencesSuspend(preferences, null, (byte)5));

                    return Unit.INSTANCE;
                }

                case 8:
                {
                    final CoroutineScope scope = (CoroutineScope)receiver;

                    ResultKt.throwOnFailure(it);

                    final CoroutineContext context = scope.getCoroutineContext();
                    final Function0 task = (Function0)argument;
                    try
                    {
                        // The unreachable throw declares the checked InterruptedException, so Java
                        // accepts the catch clause below.
                        if (false)
                        {
                            throw (InterruptedException) null;
                        }
                        final gj3 holder = new gj3();
                        holder.k = r71.C(JobKt.getJob(context), true, holder);
                        // Spin until the holder's state lets the block run
                        while (true)
                        {
                            // Reads the holder's state with a volatile read. State 0 goes through
                            // a compare-and-swap, and a failed swap re-reads the state. States 2
                            // and 3 go straight on. Any other state goes to gj3.p. The break
                            // leaves only the switch, so after a state passes, the task runs once
                            // and its result is returned.
                            int state = bl.a.getIntVolatile(holder, gj3.l);
                            switch (state)
                            {
                                case 0:
                                    if (!bl.a.compareAndSwapInt(holder, gj3.l, state, 0)) continue;
                                    break;
                                case 2:
                                case 3:
                                    break;
                                default:
                                    gj3.p(state);
                                    throw null;
                            }
                            // holder.o() runs after task.invoke() whether the task returns or throws.
                            try
                            {
                                return task.invoke();
                            }
                            finally
                            {
                                holder.o();
                            }
                        }
                    }
                    catch (final InterruptedException e)
                    {
                        // Interruption is reported as cancellation, keeping the
                        // InterruptedException as the cause.
                        CancellationException ce = new CancellationException("Blocking call was interrupted due to parent cancellation");
                        ce.initCause(e);
                        throw ce;
                    }
                }

                case 9:
                    ResultKt.throwOnFailure(it);

                    final LifecycleCoroutineScopeImpl lifecycleHolder = (LifecycleCoroutineScopeImpl)argument;
                    final Lifecycle lifecycle = lifecycleHolder.getLifecycle();

                    // Registers the holder only when the lifecycle state is INITIALIZED or later;
                    // otherwise JobKt.cancel is called on the scope's context.
                    if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0)
                    {
                        lifecycle.addObserver(lifecycleHolder);
                    }
                    else
                    {
                        JobKt.cancel(((CoroutineScope)receiver).getCoroutineContext(), null);
                    }

                    return Unit.INSTANCE;

                case 10:
                    ResultKt.throwOnFailure(it);

                    final Bitmap source = (Bitmap)receiver;
                    final Context context = ((ContextHolder)argument).O();

                    final ProducerPair producerPair = new ProducerPair(context, source);
                    // The blurred bitmap may be null, which is checked only after the RenderScript
                    // objects are destroyed.
                    final Bitmap bitmap = producerPair.blur(25.0F, 0.0F);
                    ((ScriptIntrinsicBlur)producerPair.blurScript).destroy();
                    ((ScriptIntrinsicColorMatrix)producerPair.colorMatrixScript).destroy();
                    // Only the output allocation is null-checked; the scripts and the RenderScript
                    // context are destroyed unconditionally.
                    final Allocation allocation = (Allocation)producerPair.outputAllocation;
                    if (allocation != null)
                    {
                        allocation.destroy();
                    }

                    ((RenderScript)producerPair.renderScript).destroy();
                    if (bitmap != null)
                    {
                        // Draws black at alpha 0x7F (127 of 255, about half) over the blurred
                        // bitmap in place, darkening it.
                        new Canvas(bitmap).drawColor(Color.argb(0x7F, 0, 0, 0));
                    }
                    else
                    {
                        // With no bitmap the case returns null, after the resources are already
                        // released.
                        return returnableNothing;
                    }

                    return bitmap;

                case 11:
                    ResultKt.throwOnFailure(it);

                    // Only a fully closed drawer marks the photo state active and resets both
                    // offsets to zero.
                    if (((DrawerState)receiver).getCurrentValue() == DrawerValue.Closed)
                    {
                        ((PhotoState)argument).active.setValue(true);
                        ((PhotoState)argument).firstOffset.h(0.0F);
                        ((PhotoState)argument).secondOffset.h(0.0F);
                    }

                    return Unit.INSTANCE;

                case 12:
                    ResultKt.throwOnFailure(it);

                    // The dispatcher is the scope's ContinuationInterceptor. A scope without one
                    // gives null, and an interceptor that is not a CoroutineDispatcher fails the
                    // cast.
                    final CoroutineDispatcher dispatcher = (CoroutineDispatcher)((CoroutineScope)receiver).getCoroutineContext().get(ContinuationInterceptor.Key);

                    CompletableDeferred job;

                    job = gl.d();

                    // The body and launch both use the same job, whose state the loop below checks.
                    wz1 body = new wz1(job, (Function2)argument, null, (byte)14);

                    // UNDISPATCHED starts the body on the current thread until its first
                    // suspension, so it may have completed the job before launch returns.
                    BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, CoroutineStart.UNDISPATCHED, body);

                    // Keep waiting while the result is still incomplete
                    while (job.T() instanceof Incomplete)
                    {
                        try
                        {
                            if (false)
                            {
                                throw (InterruptedException) null;
                            }
                            return ge1.I(dispatcher, new co((byte)16, null, job));
                        }
                        catch (InterruptedException e)
                        {
                            continue;
                        }
                    }

                    // Reached only once the job state is no longer an Incomplete.
                    return job.getCompleted();

                default:
                    ResultKt.throwOnFailure(it);

                    // Index 13 lands here. It calls a() only when the State currently holds true.
                    if (((Boolean)((State)argument).getValue()).booleanValue())
                    {
                        ((wz0)receiver).a();
                    }

                    return Unit.INSTANCE;
            }
        }
        catch (Throwable th)
        {
            // Passes checked exceptions such as RemoteException out of r unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // Erasure makes the cast a no-op, so the throwable keeps its own type.
        throw (T) thrown;
    }
}
