package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import kotlin.Unit
import org.json.JSONException
import org.json.JSONObject

// One class for many suspend blocks; kind selects which block runs.
class TaskCoroutine : SuspendBlock, Invokable2 {
    val kind: Byte
    var captured: Any? = null

    // For kind 6 this holds the captured flag rather than the resume state.
    var started: Boolean = false

    constructor(host: ToggleHost, toggled: Boolean, completion: TaskContinuation?) : super(2, completion) {
        kind = 6
        captured = host
        started = toggled
    }

    constructor(arity: Int, completion: TaskContinuation?) : super(arity, completion) {
        kind = 14
    }

    constructor(kind: Byte, completion: TaskContinuation?, captured: Any?) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Runs the new copy from `create`, not this instance, starting it with Unit as the initial
        // result.
        return (this.create(completion as TaskContinuation?, scope as TaskScope?) as TaskCoroutine).invokeSuspend(Unit)
    }

    /**
     * Every call builds a fresh instance with the same kind and captured object, so `started`
     * starts false and instances never share resume state. Any kind above 20 falls through to kind
     * 21.
     */
    override fun create(completion: TaskContinuation?, value: Any?): TaskContinuation {
        return when (kind.toInt()) {
            0 -> {
                TaskCoroutine(
                    0,
                    completion,
                    captured as WidgetUpdater
                )
            }

            1 -> {
                TaskCoroutine(
                    1,
                    completion,
                    captured as ConstraintTrackingWorker
                )
            }

            2 -> {
                TaskCoroutine(
                    2,
                    completion,
                    captured as SyncTask
                )
            }

            4 -> {
                TaskCoroutine(
                    4,
                    completion,
                    captured as BufferedFlowCollector
                )
            }

            5 -> {
                TaskCoroutine(
                    5,
                    completion,
                    captured as ServiceHolder
                )
            }

            6 -> {
                // Kind 6 must also carry its flag, because for this kind `started` is input data
                // rather than resume state.
                TaskCoroutine(captured as ToggleHost, started, completion)
            }

            7 -> {
                TaskCoroutine(
                    7,
                    completion,
                    captured as ProgressHolder
                )
            }

            8 -> {
                TaskCoroutine(
                    8,
                    completion,
                    captured as ProviderFetcher
                )
            }

            9 -> {
                TaskCoroutine(
                    9,
                    completion,
                    captured as FlingBehavior
                )
            }

            10 -> {
                TaskCoroutine(
                    10,
                    completion,
                    captured as GestureState
                )
            }

            11 -> {
                TaskCoroutine(
                    11,
                    completion,
                    captured as PhotoState
                )
            }

            14 -> {
                // Kind 14 captures the scope passed in as `value`, not this instance's captured
                // object.
                TaskCoroutine(2, completion).also { it.captured = value }
            }

            16 -> {
                TaskCoroutine(
                    16,
                    completion,
                    captured as BooleanStateHolder
                )
            }

            17 -> {
                TaskCoroutine(
                    17,
                    completion,
                    captured as RefreshHolder
                )
            }

            18 -> {
                TaskCoroutine(
                    18,
                    completion,
                    captured as SourceWorker
                )
            }

            19 -> {
                TaskCoroutine(
                    19,
                    completion,
                    captured as ArtworkPublisher
                )
            }

            20 -> {
                TaskCoroutine(20, completion, captured as Updater)
            }

            else -> {
                TaskCoroutine(21, completion, captured as ContextHolder)
            }
        }
    }

    /**
     * Each branch is a resumable state machine. On the first call `started` is false, so the step
     * runs and may return COROUTINE_SUSPENDED. On the resume call `started` is true and `result`
     * carries the step's value or its failure, which throwOnFailure rethrows.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val millisUnit = DurationUnits.MILLISECONDS
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (this.kind.toInt()) {
            0 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val dispatcher = WorkDispatchers.background
                val block = WidgetUpdateCoroutine(captured as WidgetUpdater, null, 0)
                started = true
                val outcome = CoroutineBuilders.withContext(dispatcher, block, this)
                return if (outcome == suspended) suspended else outcome
            }

            1 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val worker = captured as ConstraintTrackingWorker
                started = true
                val outcome = worker.runWork(this)
                return if (outcome == suspended) suspended else outcome
            }

            2 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return Unit
                }
                ResultUtils.throwOnFailure(result)
                val firstHolder = ValueHolder()
                val secondHolder = ValueHolder()
                val thirdHolder = ValueHolder()
                val task = captured as SyncTask
                val source = task.store.source
                val step = SyncStep(firstHolder, secondHolder, thirdHolder, task, 1)
                started = true
                FlowSource.collect(source, step, this)
                return suspended
            }

            3 -> {

            4 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val collector = captured as BufferedFlowCollector
                    started = true
                    val outcome = collector.emit(Signals.trigger, this)
                    if (outcome == suspended) return suspended
                }
                return Unit
            }

            5 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val holder = captured as ServiceHolder
                    started = true
                    if (HolderActions.perform(holder, null, this) == suspended) return suspended
                }
                return Unit
            }

            6 -> {
                ResultUtils.throwOnFailure(result)
                val host = captured as ToggleHost
                // Kind 6 never suspends. Toggled and enabled are both set to the inverse of the
                // captured flag.
                val toggled = !started
                (host.control as Toggle).setToggled(toggled)
                (host.control as Toggle).setEnabled(toggled)
                return Unit
            }

            7 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val holder = this.captured as ProgressHolder
                    val animatable = holder.animatable as AnimatedValue
                    val target = 0.0f
                    val spec = AnimationSpecs.spring(0.0f, 400.0f, 0.5f, 1)
                    started = true
                    if (Animations.animateTo(animatable, target, spec, true, null, this, 8) == suspended) return suspended
                }
                return Unit
            }

            8 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val fetcher = captured as ProviderFetcher
                    val request = FetchRequest()
                    started = true
                    if (fetcher.fetch(request, this) == suspended) return suspended
                }
                return Unit
            }

            9 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val target = (captured as FlingBehavior).target
                started = true
                val outcome = ScopeBuilders.coroutineScope(BlockCoroutine(16, null, target), this)
                return if (outcome == suspended) suspended else outcome
            }

            11 -> {
                val state = captured as PhotoState
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val start = state.offset.get()
                    val callback = StateCallback(state, 13)
                    started = true
                    if (Animations.animate(start, 0.0f, null, callback, this, 12) == suspended) return suspended
                }
                // The state is marked finished and both offsets are zeroed only after the
                // animation to 0 has run to completion.
                state.finished.setValue(true)
                state.offset.set(0.0f)
                state.extraOffset.set(0.0f)
                return Unit
            }

            14 -> {
                val scope: TaskScope
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    scope = this.captured as TaskScope
                } else {
                    ResultUtils.throwOnFailure(result)
                    scope = this.captured as TaskScope
                }
                // Waits one frame per pass until the scope's job is no longer active. If the job
                // is already inactive, it returns without waiting.
                while (true) {
                    if (!JobChecks.isActive(scope.scopeContext())) {
                        return Unit
                    }
                    val callback = FrameCallback(20)
                    // The scope is stored back into `captured` before suspending, so the resume
                    // call can read it again.
                    captured = scope
                    started = true
                    if (FrameClocks.clockOf(callContext).awaitFrame(callback, this) == suspended) {
                        return suspended
                    }
                }
            }

            16 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                ResultUtils.throwOnFailure(result)
                val holder = captured as BooleanStateHolder
                started = true
                val outcome = holder.awaitResult(this)
                return if (outcome == suspended) suspended else outcome
            }

            17 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val holder = captured as RefreshHolder
                    started = true
                    if (holder.refresh(this) == suspended) return suspended
                }
                return Unit
            }

            18 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val worker = captured as SourceWorker
                    started = true
                    if (worker.process(this) == suspended) return suspended
                }
                return Unit
            }

            19 -> {
                if (started) {
                    ResultUtils.throwOnFailure(result)
                    return Unit
                }
                ResultUtils.throwOnFailure(result)
                val publisher = captured as ArtworkPublisher
                started = true
                val accumulator = Accumulator()
                FlowSource.collect(publisher.store.source, PublishStep(accumulator, publisher, 6), this)
                return suspended
            }

            20 -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val updater = captured as Updater
                    started = true
                    if (updater.update(this) == suspended) return suspended
                }
                return Unit
            }

            else -> {
                if (started) ResultUtils.throwOnFailure(result) else {
                    ResultUtils.throwOnFailure(result)
                    val applicationContext = (this.captured as ContextHolder).context.applicationContext
                    started = true
                    if (ScopeBuilders.coroutineScope(ContextTask(0, null, applicationContext), this) == suspended) return suspended
                }
                return Unit
            }
        }
    }

}
