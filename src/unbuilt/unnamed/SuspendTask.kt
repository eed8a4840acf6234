/*
 * Runs many different suspending blocks through one coroutine class. Kind selects which block
 * runs, and four argument slots carry the captured values in and, across a suspension, the locals
 * needed on resume. apply is the two-argument entry point: kind 11 builds its task directly, and
 * every other kind calls create for a fresh task bound to the given completion, then starts it at
 * once. create copies this task's slots into a new instance of the same kind. Kinds that take an
 * input value store it in argA. invokeSuspend uses started to tell a first run from a resume. A
 * first run prepares its arguments, sets started, and calls the suspending function, returning the
 * suspension marker if that call suspends. A resume checks the delivered result and carries on
 * from after the call.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.View
import android.widget.Toast
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.gallery.GalleryAddPhotosActivity
import com.google.android.apps.muzei.gallery.GalleryDatabase
import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import net.nurik.roman.muzei.R

/**
 * Suspend lambda whose body is selected by [kind]; the argument slots hold the captured values
 * and, across a suspension, the locals that the body needs when it resumes.
 */
class SuspendTask : SuspendLambdaBase, BinaryFunction {
    /**
     * False on a new task. Each block sets it just before its suspending call, so the next
     * invokeSuspend call takes the resume path.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Selects the branch in apply, create and invokeSuspend. create maps any value without its own
     * branch to 18, which invokeSuspend handles in its final branch.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the input value for kinds that take one. Kinds 3, 8, 11, 12 and 16 overwrite or clear
     * it before suspending, and kinds 8 and 16 read it back on resume.
     */
    @JvmField
    var argA: Any? = null

    /**
     * Second captured value. Kinds 3, 8 and 11 park a local here before suspending and read it
     * back when resumed.
     */
    @JvmField
    var argB: Any? = null

    /**
     * Set only by the constructors.
     */
    @JvmField
    val argD: Any?

    @JvmField
    val argC: Any?


    constructor(first: Any?, second: Any?, completion: ContinuationRef?, kind: Byte) : super(2, completion) {
        // Puts the two values into argC and argD and leaves argA and argB null. Kinds 3, 8 and 11
        // use this constructor and then assign argA themselves.
        this.kind = kind
        argC = first
        argD = second
    }

    /**
     * Fills argB, argC and argD and leaves argA for the caller. Kinds 9, 10, 12, 15, 16 and 17 use
     * it and then store their input value in argA.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: ContinuationRef?, kind: Byte) :
        super(2, completion) {
        this.kind = kind
        argB = first
        argC = second
        argD = third
    }

    /**
     * The third value goes to argD and the state to argC. Kinds 2 and 14 pass their argD as third
     * and their argC as state, so their slot layout carries over unchanged.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        state: MutableValueState?,
        completion: ContinuationRef?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        argA = first
        argB = second
        argD = third
        argC = state
    }

    /**
     * Stores all four values in order in argA to argD.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: ContinuationRef?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        argA = first
        argB = second
        argC = third
        argD = fourth
    }

    /**
     * Kind 11 builds its task directly with the unwrapped value in argA. Every other kind passes
     * second as the completion and first as the input value to create. Either way the new task
     * starts with Unit as its result, so its first throwOnFailure passes.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        when (kind.toInt()) {
            11 -> {
                // The ResultBox is unwrapped here, matching create's kind 11 branch, so the task
                // always sees the bare value.
                val value = (first as ResultBox).value
                val completion = second as ContinuationRef?
                val task = SuspendTask(argC as ValueRef?, argD as ValueCollector?, completion, 11)
                task.argA = value
                return task.invokeSuspend(Unit)
            }
            else -> return (create(second as ContinuationRef?, first) as SuspendTask).invokeSuspend(Unit)
        }
    }

    /**
     * Always returns a new task and never this. The input value is kept only by kinds 3, 8 to 12,
     * and 15 to 17, which store it in argA. The other kinds ignore it.
     */
    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef {
        val fourth = argD
        val third = argC
        return when (kind.toInt()) {
            0 -> SuspendTask(
                argA,
                argB as AnimatedValue?,
                third as MutableValueState?,
                fourth as MutableValueState?,
                completion,
                0
            )
            1 -> SuspendTask(
                argA as FragmentViewOwner?,
                argB as ValueFlow?,
                completion,
                third as ArtDetailFragment?,
                fourth as View?
            )
            2 -> SuspendTask(
                argA as TernaryFunction?,
                argB as Subject?,
                fourth as String?,
                third as MutableValueState?,
                completion,
                2
            )
            3 -> {
                // Uses the two-value constructor, so the function lands in argC, the subject in
                // argD, and the input value in argA.
                val task = SuspendTask(third as BinaryFunction?, fourth as Subject?, completion, 3)
                task.argA = value
                task
            }
            4 -> SuspendTask(
                argA as ArrayList<*>?,
                argB as String?,
                third as ListScrollState?,
                fourth as Action?,
                completion,
                4
            )
            5 -> SuspendTask(
                argA as ScrollCaptureHelper?,
                argB as ScrollCaptureSession?,
                third as Rect?,
                fourth as Consumer<*>?,
                completion,
                5
            )
            6 -> SuspendTask(
                argA as ConstraintsTracker?,
                argB as WorkSpecRef?,
                third as AtomicInteger?,
                fourth as CancellableFuture<*>?,
                completion,
                6
            )
            7 -> SuspendTask(
                argA as ConstraintTrackingWorker?,
                argB as DelegateWorker?,
                third as ConstraintsTracker?,
                fourth as WorkSpecRef?,
                completion,
                7
            )
            8 -> {
                val task = SuspendTask(third as ValueRef?, fourth as DragSourceNode?, completion, 8)
                task.argA = value
                task
            }
            9 -> {
                // Keeps another SuspendTask in argB. Kind 9's block invokes it through apply.
                val task = SuspendTask(argB as SuspendTask?, third as DragNode?, fourth as Axis?, completion, 9)
                task.argA = value
                task
            }
            10 -> {
                val task = SuspendTask(argB as DragNode?, third as DragStopped?, fourth as Axis?, completion, 10)
                task.argA = value
                task
            }
            11 -> {
                val task = SuspendTask(third as ValueRef?, fourth as ValueCollector?, completion, 11)
                // Unwraps the ResultBox in the same way as apply's kind 11 path.
                task.argA = (value as ResultBox).value
                task
            }
            12 -> {
                val task = SuspendTask(argB as ValueFlow?, third as SharedState?, fourth, completion, 12)
                task.argA = value
                task
            }
            13 -> SuspendTask(
                argA as GalleryAddPhotosActivity?,
                argB as ChosenPhoto?,
                third as String?,
                fourth as Uri?,
                completion,
                13
            )
            14 -> SuspendTask(
                argA as SelectionList?,
                argB as Long?,
                fourth as GallerySettingsActivity?,
                third as MutableValueState?,
                completion,
                14
            )
            15 -> {
                val task = SuspendTask(
                    argB as LifecycleHandle?,
                    third as LifeState?,
                    fourth as BinaryFunction?,
                    completion,
                    15
                )
                task.argA = value
                task
            }
            16 -> {
                val task = SuspendTask(
                    argB as DatabaseRef?,
                    third as CancellableResume?,
                    fourth as TransactionBlock?,
                    completion,
                    16
                )
                task.argA = value
                task
            }
            17 -> {
                val task = SuspendTask(
                    argB as PointerInputScopeRef?,
                    third as TernaryFunction?,
                    fourth as UnaryFunction?,
                    completion,
                    17
                )
                task.argA = value
                task
            }
            else -> SuspendTask(
                argA as ValueRef?,
                argB as SessionRunner?,
                third as LifecycleOwnerRef?,
                fourth as ObserverRef?,
                completion,
                18
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val databaseHolder = GalleryDatabase.holder
        // Every suspending call's return is compared by identity with this marker. A match is
        // returned up unchanged to show that the task has suspended.
        val suspended: Any? = SuspendMarker.COROUTINE_SUSPENDED
        val third = argC
        val fourth = argD
        var displayName: String? = null
        when (kind.toInt()) {
            // Animates toward argA and, after the animation, reports the current value to the
            // listener held in the argD state.
            0 -> {
                val animated = argB as AnimatedValue
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // If argA already equals the target state, the block returns at once, without
                    // animating and without calling the listener.
                    if (argA == animated.targetState.value) {
                        return Unit
                    }
                    // The animation spec is read from the argC state at the moment of the call.
                    val spec = (third as MutableValueState).value as AnimationSpecRef?
                    started = true
                    // started is set before the call, so a resume skips straight to the listener.
                    if (AnimatedValue.animateTo(animated, argA, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The listener is read from its state only after the animation, so any replacement
                // made meanwhile is the one called.
                val listener = (fourth as MutableValueState).value as UnaryFunction?
                if (listener != null) {
                    listener.invoke(animated.currentValue())
                }
                return Unit
            }
            // Sets the argC state to false, then calls the function with the subject and text. The
            // function's result is not used.
            2 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    (third as MutableValueState).value = false
                    val function = argA as TernaryFunction
                    val subject = argB as Subject?
                    val text = fourth as String?
                    started = true
                    if (function.invoke(subject, text, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Produces a value with the function from argC and the subject from argD, then writes
            // it into the state captured in argA.
            3 -> {
                var state = argA as ProducedState?
                val resumed = started
                val value: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    state = argB as ProducedState?
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val function = third as BinaryFunction
                    val subject = fourth as Subject?
                    argA = null
                    argB = state
                    started = true
                    value = function.apply(subject, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Throws if no state was captured in argA.
                state!!.value = value
                return Unit
            }
            // Finds the position of the first item whose key equals argB, scrolls the list there,
            // then runs the action in argD.
            4 -> {
                val key = argB as String?
                val resumed = started
                if (!resumed) {
                    ResultChecks.throwOnFailure(result)
                    // For keys [a, b, c] and key b, the index ends at 1. A key that is not present
                    // leaves the index at -1.
                    var index = 0
                    val iterator = (argA as ArrayList<*>).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if ((iterator.next() as KeyedItem).key == key) {
                            break
                        }
                        index++
                    }
                    // A null key, or one that is not found, skips both the scroll and the action.
                    if (key != null && index != -1) {
                        val state = third as ListScrollState
                        started = true
                        val layoutInfo = state.layoutInfoState.value as ListLayoutInfo
                        // The offset is 100 per entry in the current layout result. For example, 5
                        // entries give 500.
                        val offset = layoutInfo.measureResult.entries.size * 100
                        val block = ScrollToIndexBlock(state, index, offset, layoutInfo, null)
                        // If the scroll suspends, the action runs on the resume path instead.
                        if (state.scroll(ScrollPriority.Default, block, this) === suspended) {
                            return suspended
                        }
                        (fourth as Action).invoke()
                    }
                } else {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    (fourth as Action).invoke()
                }
                return Unit
            }
            // Converts the Rect to IntBounds, captures the image, converts the returned bounds
            // back to a Rect and passes it to the consumer.
            5 -> {
                val resumed = started
                val image: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    image = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val helper = argA as ScrollCaptureHelper
                    val session = argB as ScrollCaptureSession?
                    val rect = third as Rect
                    // IntBounds takes the values in left, top, right, bottom order, the same order
                    // as the Rect fields.
                    val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    started = true
                    image = helper.captureImage(session, bounds, this)
                    if (image === suspended) {
                        return suspended
                    }
                }
                val captured = image as IntBounds
                @Suppress("UNCHECKED_CAST")
                (fourth as Consumer<Rect>).accept(RectConversions.toRect(captured))
                return Unit
            }
            // Waits for a stop reason, stores it in the shared AtomicInteger, then cancels the
            // future with interruption allowed.
            6 -> {
                val resumed = started
                val reason: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    reason = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val tracker = argA as ConstraintsTracker?
                    val spec = argB as WorkSpecRef?
                    started = true
                    reason = ConstraintAwait.awaitStopReason(tracker, spec, this)
                    if (reason === suspended) {
                        return suspended
                    }
                }
                // The reason must arrive as a Number, boxed or delivered on resume.
                val stopReason = (reason as Number).toInt()
                (third as AtomicInteger).set(stopReason)
                (fourth as CancellableFuture<*>).cancel(true)
                return Unit
            }
            // Returns the worker's outcome as it is. If runWorker suspends, the marker it returns
            // passes straight through to the caller.
            7 -> {
                val resumed = started
                val outcome: Any?
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val worker = argA as ConstraintTrackingWorker
                    val delegate = argB as DelegateWorker?
                    val tracker = third as ConstraintsTracker?
                    val spec = fourth as WorkSpecRef?
                    started = true
                    outcome = worker.runWorker(delegate, tracker, spec, this)
                }
                return outcome
            }
            // Walks drag events: a stop or cancel ends the loop, each delta goes to the listener,
            // and the next event is received from the node's channel.
            8 -> {
                val ref = third as ValueRef
                val resumed = started
                val listener: UnaryFunction?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val pending = argB as ValueRef
                    listener = argA as UnaryFunction?
                    ResultChecks.throwOnFailure(result)
                    // On resume, the received event is stored, and the loop then examines it as
                    // the current event.
                    pending.element = result as DragEvent?
                } else {
                    ResultChecks.throwOnFailure(result)
                    listener = argA as UnaryFunction?
                }
                // Starts as the suspension marker, so a receive that suspends breaks out and
                // returns it.
                var outcome: Any? = suspended
                while (true) {
                    val event = ref.element
                    if (event is DragStopped || event is DragCancelled) {
                        outcome = Unit
                        break
                    }
                    val delta = if (event is DragDelta) event else null
                    if (delta != null) {
                        // A delta that arrives with no listener in argA throws here.
                        listener!!.invoke(delta)
                    }
                    val channel = (fourth as DragSourceNode).channel
                    val next: DragEvent?
                    if (channel != null) {
                        // The listener and the event holder are parked in argA and argB for the
                        // resume path.
                        argA = listener
                        argB = ref
                        started = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            break
                        }
                        next = received as DragEvent?
                    } else {
                        next = null
                    }
                    ref.element = next
                }
                return outcome
            }
            // Wraps the scope, node and axis into a drag handler and hands it to the task held in
            // argB.
            9 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = argA as DragScopeRef?
                    val task = argB as SuspendTask
                    val node = third as DragNode?
                    val axis = fourth as Axis?
                    val handler = DragHandlerLambda(scope, node, axis, 6)
                    started = true
                    if (task.apply(handler, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Calls the node's drag-stopped callback with the velocity along the drag axis, with
            // the sign flipped when the direction is reversed.
            10 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = argA as CoroutineScopeRef?
                    val node = argB as DragNode
                    val onStopped = node.onDragStopped
                    val velocity = (third as DragStopped).velocity
                    // For example, velocity (3, -4) with reverseDirection set becomes (-3, 4). On
                    // the vertical axis, 4 is passed on.
                    val scaled = VelocityMath.scale(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                    val axis = fourth as Axis?
                    val amount = if (axis == Axis.Vertical) VelocityMath.y(scaled) else VelocityMath.x(scaled)
                    started = true
                    if (onStopped.invoke(scope, amount, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Handles one channel result. A value that has not failed is stored in the holder. A
            // failed result rethrows its close cause if there is one; otherwise it emits any
            // pending value and marks the holder DONE.
            11 -> {
                val latest = argA
                val resumed = started
                val ref: ValueRef
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = argB as ValueRef
                    ResultChecks.throwOnFailure(result)
                    ref.element = FlowSymbols.DONE
                } else {
                    ResultChecks.throwOnFailure(result)
                    ref = third as ValueRef
                    val failed = latest is FailedResult
                    if (!failed) {
                        ref.element = latest
                    }
                    val collector = fourth as ValueCollector
                    if (failed) {
                        // A failure that is not a ClosedResult, or that has a null cause, goes on
                        // to flush the pending value.
                        val closed = if (latest is ClosedResult) latest else null
                        val cause = if (closed != null) closed.cause else null
                        if (cause != null) {
                            throw cause
                        }
                        val pending = ref.element
                        if (pending != null) {
                            // NULL marks a null value that was stored in the slot
                            val value = if (pending === FlowSymbols.NULL) null else pending
                            argA = null
                            argB = ref
                            started = true
                            // The holder is parked in argB, so a resume can mark it DONE after the
                            // emit finishes.
                            if (collector.emit(value, this) === suspended) {
                                return suspended
                            }
                        }
                        ref.element = FlowSymbols.DONE
                    }
                }
                return Unit
            }
            // Acts on the ShareCommand in argA by ordinal. Ordinal 0 collects the upstream flow
            // into the shared state. Ordinal 1 does nothing. Ordinal 2 resets the replay when argD
            // is NO_VALUE, and otherwise tries to emit argD.
            12 -> {
                val shared = third as SharedState
                val command = argA as ShareCommand?
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val ordinal = command!!.ordinal
                    if (ordinal == 0) {
                        val upstream = argB as ValueFlow
                        argA = null
                        started = true
                        if (upstream.collect(shared, this) === suspended) {
                            return suspended
                        }
                    } else if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Any other ordinal reports an unmatched when branch and returns null.
                            Failures.noWhenBranchMatched()
                            return null
                        }
                        if (fourth === Statics.NO_VALUE) {
                            shared.resetReplay()
                        } else {
                            shared.tryEmit(fourth)
                        }
                    }
                }
                return Unit
            }
            // Runs the lifecycle-aware block on the immediate main dispatcher via withContext,
            // passing it the lifecycle handle, state, scope and function.
            15 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = argA as CoroutineScopeRef?
                    val dispatcher = MainDispatcherHolder.dispatcher.immediate
                    val block = LifecycleAwareBlock(
                        argB as LifecycleHandle?,
                        third as LifeState?,
                        scope,
                        fourth as BinaryFunction?,
                        null,
                        2
                    )
                    started = true
                    if (CoroutineCalls.withContext(dispatcher, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Builds a transaction context from the scope's interceptor, a TransactionElement and
            // a thread-local element bound to the database. It runs the block in that context,
            // then resumes the continuation in argC with the block's result.
            16 -> {
                val resumed = started
                val continuation: ContinuationRef
                val value: Any?
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    continuation = argA as ContinuationRef
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val element = (argA as CoroutineScopeRef).scopeContext().get(InterceptorKey.KEY)
                    val dispatcher = element as DispatcherRef
                    val database = argB as DatabaseRef
                    val transaction = TransactionElement(dispatcher)
                    val combined = ContextOps.plus(dispatcher, transaction)
                    val threadLocal = database.threadLocal
                    // The thread-local element is built over the combined context, so it carries
                    // both the dispatcher and the transaction element.
                    val context = combined.plus(ThreadLocalElement(combined, threadLocal))
                    continuation = third as CancellableResume
                    val block = fourth as TransactionBlock?
                    argA = continuation
                    started = true
                    value = CoroutineCalls.withContext(context, block, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The result is handed over through resumeWith as it is.
                continuation.resumeWith(value)
                return Unit
            }
            // Repeats the tap gesture block over the pointer input scope until that loop ends,
            // with a press scope built from the same pointer scope.
            17 -> {
                val pointerScope = argB as PointerInputScopeRef
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = argA as CoroutineScopeRef?
                    val pressScope = PressGestureScope(pointerScope)
                    val block = TapGestureBlock(
                        scope,
                        pressScope,
                        third as TernaryFunction?,
                        fourth as UnaryFunction?,
                        null
                    )
                    started = true
                    if (GestureLoops.repeatGestures(pointerScope, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Runs a session on the runner's dispatcher. Every exit removes the observer from
                // the owner's lifecycle: a normal finish, a failed result on resume, or an
                // exception during launch.
                val observer = fourth as ObserverRef?
                val owner = third as LifecycleOwnerRef
                val runner = argB as SessionRunner
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        owner.currentLifecycle().removeObserver(observer)
                        throw e
                    }
                    owner.currentLifecycle().removeObserver(observer)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                // If the holder in argA has a state slot, the slot is updated with the mapped
                // runner state before the session starts.
                val slot = (argA as ValueRef).element as StateSlot?
                if (slot != null) {
                    slot.value = StateMapper.map(runner.state)
                }
                try {
                    started = true
                    val block = SessionBlock(runner, null)
                    // The calling coroutine's job is passed to the launch block along with the
                    // runner.
                    val job = JobLookup.jobOf(callContext)
                    val outcome = CoroutineCalls.withContext(
                        runner.dispatcher,
                        SessionLaunchBlock(runner, block, job, null, 1),
                        this
                    )
                    // The observer stays registered while the session is suspended
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    owner.currentLifecycle().removeObserver(observer)
                    throw e
                }
                owner.currentLifecycle().removeObserver(observer)
                return Unit
            }
        }
    }
}
