/*
 * Runs one of many unrelated deferred tasks chosen by a byte kind, casting the stored target to
 * the type its case needs. Any kind without its own case reaches the default, which treats the
 * target as a View and asks for the soft keyboard. The cases cover layout and semantics passes and
 * activity recreation, using reflection on releases below 28. Others handle content-capture
 * disappear and appear events, one choreographer frame of spring animations, an emoji font load,
 * process pause and stop events, and several one-line callbacks. Cases 2 and 3 clear a flag on
 * their target when they finish, so the owner can post the work again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;

import com.google.android.apps.muzei.MuzeiApplication;
import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService;
import com.google.android.apps.muzei.util.PanScaleProxyView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the switch case; the two-argument constructor takes it as given, and the Owner
     * constructor fixes it at 9.
     */
    public final byte kind;
    public final Object target;

    /**
     * Builds a kind 9 task whose target is the owner.
     */
    public DispatchRunnable(Owner owner, Options options) {
        this.kind = (byte) 9;
        this.target = owner;
    }

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ComposeContainer composeContainer = (ComposeContainer) target;
                composeContainer.doLayoutChange();
                return;
            case 1:
                Activity activity = (Activity) target;
                // Nothing is done for an activity that is already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreateHelper.handler;
                Method method = ActivityRecreateHelper.method;
                // On API 28 and up the platform recreate is used directly.
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    return;
                } else {
                    // On API 26 and 27 the reflective relaunch needs the method handle, and on
                    // every release below 28 at least one hook must be present; if either
                    // requirement fails, plain recreate is used.
                    if (((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && method == null) || (ActivityRecreateHelper.primaryHook == null && ActivityRecreateHelper.fallbackHook == null)) {
                        activity.recreate();
                        return;
                    }
                    try {
                        // The activity thread is looked up only when the activity token exists. A
                        // null from either lookup ends in the plain recreate after the catch.
                        Object activityToken = ActivityRecreateHelper.activityTokens.get(activity);
                        Object activityThread = activityToken == null ? null : ActivityRecreateHelper.activityThreads.get(activity);
                        if (activityThread != null) {
                            Application application = activity.getApplication();
                            // The callbacks are registered on the application before the relaunch;
                            // a second posted task, kind 2, then receives the application and
                            // those callbacks on both the success and the failure path.
                            ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                            application.registerActivityLifecycleCallbacks(activityCallbacks);
                            handler.post(new PostTask((byte) 1, activityCallbacks, activityToken, false));
                            boolean useRelaunchMethod = true;
                            // Only API 26 and 27 invoke the reflected relaunch method; other
                            // releases below 28 call recreate inside this guarded block.
                            if ((Build.VERSION.SDK_INT != 26) && (Build.VERSION.SDK_INT != 27)) {
                                useRelaunchMethod = false;
                            }
                            try {
                                if (useRelaunchMethod) {
                                    method.invoke(activityThread, activityToken, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            } catch (Throwable relaunchError) {
                                handler.post(new PostTask((byte) 2, application, activityCallbacks, false));
                                throw relaunchError;
                            }
                            handler.post(new PostTask((byte) 2, application, activityCallbacks, false));
                            return;
                        }
                    } catch (Throwable ignored) {
                        // falls back to a plain recreate below
                    }
                    // Reached when the thread lookup gave null or anything in the block above
                    // threw.
                    activity.recreate();
                    return;
                }
            case 2:
                ComposeSemanticsChecker semanticsChecker = (ComposeSemanticsChecker) target;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    // Measure-and-layout runs first in its own trace section, then semantics are
                    // checked in a second one; each endSection sits in finally so a throw still
                    // closes its section.
                    semanticsChecker.layoutDriver.setRunning(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    semanticsChecker.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after both steps; if either throws, the flag stays set and the
                // exception propagates.
                semanticsChecker.checkScheduled = false;
                return;
            case 15:
                ViewTracker.flush((ViewTracker) target);
                return;
            case 16:
                Session session = (Session) target;
                // compareAndSet is evaluated before the subscriber check, so the first run marks
                // the session launched whether or not it starts work, and later runs never launch.
                boolean hasSubscribers = session.subscriberCount > 0;
                if (session.launched.compareAndSet(false, true) && hasSubscribers) {
                    Launcher.launch(session.scopeProvider.scope(), session.launchContext, null, new SessionWork(session, null, (byte) 0), 2);
                    return;
                }
                return;
            case 11:
                ((Refresher) target).refresh();
                return;
            case 3:
                ContentCaptureHelper contentCaptureHelper = (ContentCaptureHelper) target;
                boolean isEnabled = contentCaptureHelper.isEnabled();
                ComposeViewImpl composeViewImpl = contentCaptureHelper.view;
                if (isEnabled) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        composeViewImpl.setRecomposing(true);
                        PackedIntSet knownIds = contentCaptureHelper.knownIds;
                        // knownIds is an open-addressing set: elements holds the ids, and metadata
                        // packs one control byte per slot, eight slots per long, where a byte
                        // below 128 marks a full slot.
                        int[] elements = knownIds.elements;
                        long[] metadata = knownIds.metadata;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // each metadata word covers eight slots; skip words with no full slot
                                if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // For every group before the last, ~(group - lastGroup) >>> 31
                                    // is 0, giving 8 slots; on the last group it is 1, giving 7.
                                    // With lastGroup 2, groups 0 and 1 scan 8 slots and group 2
                                    // scans 7.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // The low byte of word is the control byte for the current
                                        // slot; the shift below brings the next slot's byte into
                                        // place.
                                        if ((word & 0xffL) < 128L) {
                                            int id = elements[(group << 3) + slot];
                                            // An id known from before but absent from the current
                                            // cache is reported as disappeared, and the signal
                                            // channel is poked once per such id; trySend does not
                                            // suspend.
                                            if (!contentCaptureHelper.cache().contains(id)) {
                                                contentCaptureHelper.pendingEvents.add(new ContentEvent(id, contentCaptureHelper.sessionId, ContentEventType.VIEW_DISAPPEAR, null));
                                                contentCaptureHelper.signal.trySend(Unit.INSTANCE);
                                            }
                                        }
                                        word >>= 8;
                                    }
                                    // A partial scan happens only on the last group, so the loop
                                    // ends there.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                } else {
                                    group++;
                                }
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Traversal from the root semantics node fills the current cache;
                            // appear events are then sent from it, and the cache is cleared, in
                            // that order.
                            contentCaptureHelper.traverse(composeViewImpl.getSemanticsOwner().getRootSemanticsNode(), contentCaptureHelper.rootCache);
                        } finally {
                            Trace.endSection();
                        }
                        contentCaptureHelper.sendEvents(contentCaptureHelper.cache());
                        contentCaptureHelper.clearCache();
                        // Set false only after events are sent and only when capture is enabled;
                        // if anything above throws, it stays true.
                        contentCaptureHelper.running = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 4:
                // The target's host scheduler drives every registered spring motion for this
                // frame, and the same uptime stamp becomes each stepped motion's new lastUpdate.
                SpringScheduler springScheduler = (SpringScheduler) ((SpringScheduler) target).host.scheduler;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList callbacks = springScheduler.callbacks;
                long frameTime = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringMotion springMotion = (SpringMotion) callbacks.get(i);
                    if (springMotion != null) {
                        // A motion whose pending start time is at or after the frame time is
                        // skipped this frame; once that time has passed, the entry is dropped and
                        // the motion steps normally.
                        TimeMap timeMap = springScheduler.pending;
                        Long pendingTime = (Long) timeMap.get(springMotion);
                        if (pendingTime != null) {
                            if (pendingTime >= frameTime) {
                                continue;
                            }
                            timeMap.remove(springMotion);
                        }
                        long lastUpdate = springMotion.lastUpdate;
                        // A zero lastUpdate marks a motion's first frame: it records the time and
                        // publishes its current position without stepping.
                        if (lastUpdate == 0) {
                            springMotion.lastUpdate = uptimeMillis;
                            springMotion.update(springMotion.position);
                        } else {
                            springMotion.lastUpdate = uptimeMillis;
                            // Elapsed time is divided by the global time scale; for example 16 ms
                            // with scale 0.5 gives a 32 ms step. A scale of 0 uses
                            // Integer.MAX_VALUE as the step.
                            float timeScale = SpringScheduler.get().timeScale;
                            long deltaTime = Integer.MAX_VALUE;
                            if (timeScale != 0.0f) {
                                deltaTime = (long) (((float) (uptimeMillis - lastUpdate)) / timeScale);
                            }
                            boolean atEnd = springMotion.atEnd;
                            float pendingEnd = springMotion.pendingEnd;
                            boolean finished;
                            // atEnd requests a jump: any pending end becomes the final position,
                            // and the motion snaps there with zero velocity and counts as
                            // finished.
                            if (atEnd) {
                                if (pendingEnd != Float.MAX_VALUE) {
                                    springMotion.spring.finalPosition = pendingEnd;
                                    springMotion.pendingEnd = Float.MAX_VALUE;
                                }
                                springMotion.position = (float) springMotion.spring.finalPosition;
                                springMotion.velocity = 0.0f;
                                springMotion.atEnd = false;
                                finished = true;
                            } else {
                                SpringState state;
                                if (pendingEnd != Float.MAX_VALUE) {
                                    // step half way, switch to the pending end, then step the rest
                                    long halfDelta = deltaTime / 2L;
                                    SpringState halfState = springMotion.spring.compute(springMotion.position, springMotion.velocity, halfDelta);
                                    // The final position is swapped between the two halves, so a
                                    // 20 ms step spends 10 ms toward the old target and 10 ms
                                    // toward the new one.
                                    springMotion.spring.finalPosition = springMotion.pendingEnd;
                                    springMotion.pendingEnd = Float.MAX_VALUE;
                                    state = springMotion.spring.compute(halfState.position, halfState.velocity, halfDelta);
                                } else {
                                    state = springMotion.spring.compute(springMotion.position, springMotion.velocity, deltaTime);
                                }
                                float newPosition = state.position;
                                springMotion.position = newPosition;
                                springMotion.velocity = state.velocity;
                                // Position is clamped to minValue and maxValue before the settle
                                // test and again after it, so a snap to the final position also
                                // stays in range.
                                springMotion.position = Math.max(newPosition, springMotion.minValue);
                                springMotion.position = Math.min(springMotion.position, springMotion.maxValue);
                                float velocity = springMotion.velocity;
                                float position = springMotion.position;
                                SpringSolver springSolver = springMotion.spring;
                                springSolver.getClass();
                                // A motion settles only when both its speed and its distance to
                                // the final position are under the solver's thresholds; it then
                                // snaps exactly to the final position.
                                if (Math.abs(velocity) < springSolver.velocityThreshold && Math.abs(position - ((float) springSolver.finalPosition)) < springSolver.valueThreshold) {
                                    springMotion.position = (float) springMotion.spring.finalPosition;
                                    springMotion.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            springMotion.position = Math.min(springMotion.position, springMotion.maxValue);
                            springMotion.position = Math.max(springMotion.position, springMotion.minValue);
                            springMotion.update(springMotion.position);
                            if (finished) {
                                ArrayList endListeners = springMotion.endListeners;
                                // A finished motion is removed from the pending map, and its slot
                                // in the callback list is set to null rather than removed because
                                // the outer loop is still walking that list by index; dirty tells
                                // the cleanup below to compact it.
                                springMotion.running = false;
                                SpringScheduler scheduler = SpringScheduler.get();
                                scheduler.pending.remove(springMotion);
                                ArrayList schedulerCallbacks = scheduler.callbacks;
                                int indexOf = schedulerCallbacks.indexOf(springMotion);
                                if (indexOf >= 0) {
                                    schedulerCallbacks.set(indexOf, null);
                                    scheduler.dirty = true;
                                }
                                springMotion.lastUpdate = 0L;
                                springMotion.started = false;
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        EndListener endListener = (EndListener) endListeners.get(j);
                                        float endPosition = springMotion.position;
                                        endListener.getClass();
                                        if (endPosition < 1.0f) {
                                            throw null;
                                        }
                                        throw null;
                                    }
                                }
                                // Null listener slots are removed back to front so the indexes of
                                // entries not yet visited do not shift.
                                for (int j = endListeners.size() - 1; j >= 0; j--) {
                                    if (endListeners.get(j) == null) {
                                        endListeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction runs after the frame loop; when the list becomes empty on API 33 and
                // up, the duration-scale listener is unregistered and its holder cleared.
                if (springScheduler.dirty) {
                    for (int j = callbacks.size() - 1; j >= 0; j--) {
                        if (callbacks.get(j) == null) {
                            callbacks.remove(j);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) springScheduler.durationHolder.value);
                        springScheduler.durationHolder.value = null;
                    }
                    springScheduler.dirty = false;
                }
                // Another frame callback is posted only while motions remain, so the loop stops by
                // itself once all of them finish.
                if (callbacks.size() > 0) {
                    Choreographer choreographer = (Choreographer) springScheduler.choreographerHolder.value;
                    DispatchRunnable frame = springScheduler.frame;
                    choreographer.postFrameCallback(new FrameCallbackWrapper(frame));
                    return;
                }
                return;
            case 6:
                FrameTicker.tick((FrameTicker) target);
                return;
            case 5:
                DeferredRelease deferredRelease = (DeferredRelease) target;
                Runnable pendingRunnable = deferredRelease.pending;
                // The pending runnable runs at most once per clear; it is nulled only after
                // running, so a throw leaves it in place.
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    deferredRelease.pending = null;
                    return;
                }
                return;
            case 17:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) ((SideSheetHolder) target).behavior;
                byte sheetState = sideSheetBehavior.C;
                if (sheetState == 2 && sheetState != 0) {
                    sideSheetBehavior.C = (byte) 0;
                    return;
                }
                return;
            case 14:
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) target;
                LifecycleEventSink eventSink = lifecycleTracker.eventSink;
                int resumedCount = lifecycleTracker.resumedCount;
                // Pause is sent when no activity is resumed. Stop is sent only when none is
                // started and pauseSent is set, so a stop from this path always follows a pause.
                if (resumedCount == 0) {
                    lifecycleTracker.pauseSent = true;
                    eventSink.dispatch(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseSent) {
                    eventSink.dispatch(LifecycleEvent.ON_STOP);
                    lifecycleTracker.stopSent = true;
                    return;
                }
                return;
            case 8:
                for (RegisteredListener listener : (ArrayList<RegisteredListener>) ((ListenerRegistry) target).listeners) {
                    listener.getClass();
                }
                return;
            case 7:
                FontLoader fontLoader = (FontLoader) target;
                // The callback is checked under the lock; a null callback means nobody waits for
                // the font, so the fetch is skipped.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    // Result code 0 means the font was found; any other code is turned into an
                    // exception whose message carries the code.
                    FontResult fontResult = fontLoader.fetch();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    if (resultCode == 0) {
                        EmojiConfig emojiConfig;
                        try {
                            int traceTag = TraceTags.tag;
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = fontLoader.context;
                            FontResult[] fonts = {fontResult};
                            Trace.beginSection("TypefaceCompat.createFromFontInfo");
                            Typeface typeface;
                            try {
                                // Both the typeface and the memory-mapped font file are needed;
                                // either being null becomes a failure reported through the
                                // callback.
                                typeface = TypefaceCompatHelper.impl.createFromFontInfo(context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer map = FontFiles.map(fontLoader.context, fontResult.source);
                            if (map == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                // Metadata read from the mapped buffer is bundled with the
                                // typeface into the config passed to onLoaded.
                                emojiConfig = new EmojiConfig(typeface, MetadataReader.read(map));
                            } catch (Throwable metadataError) {
                                int metadataTraceTag = TraceTags.tag;
                                Trace.endSection();
                                throw metadataError;
                            }
                            Trace.endSection();
                        } catch (Throwable typefaceError) {
                            int traceTag = TraceTags.tag;
                            Trace.endSection();
                            throw typefaceError;
                        }
                        Trace.endSection();
                        // The callback is read again under the lock because it may have been
                        // cleared during the fetch; finish runs after either outcome.
                        synchronized (fontLoader.lock) {
                            MetadataLoadCallback loadCallback = fontLoader.callback;
                            if (loadCallback != null) {
                                loadCallback.onLoaded(emojiConfig);
                            }
                        }
                        fontLoader.finish();
                        return;
                    }
                    throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                } catch (Throwable error) {
                    failure = error;
                }
                // Every throwable from the load, including a result code other than 0, reaches
                // onFailed if a callback is still set.
                synchronized (fontLoader.lock) {
                    MetadataLoadCallback failureCallback = fontLoader.callback;
                    if (failureCallback != null) {
                        failureCallback.onFailed(failure);
                    }
                }
                fontLoader.finish();
                return;
            case 10:
                ResultCallback resultCallback = (ResultCallback) target;
                // A null target does nothing; otherwise the callback completes with a null result.
                if (resultCallback != null) {
                    resultCallback.complete(null);
                    return;
                }
                return;
            case 9:
                ((Owner) target).hook.getClass();
                int appMarker = MuzeiApplication.marker;
                return;
            default:
                // Any kind without its own case lands here, so the target must be a View;
                // showSoftInput asks the input method to open the keyboard for it with no flags.
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
        }
    }
}
