/*
 * Wraps one step of a flow transform as a three-argument suspend function. invoke takes a
 * FlowCollector and a value, builds a fresh task holding them, and drives its invokeSuspend. Kind
 * 0 passes the value to a captured Function2, and kind 1 unpacks a four-entry array into a new
 * InstalledAppsLoader. Either way the step's result is emitted to the collector. stepState moves
 * from 0 to 1 while the step runs and to 2 while the emit runs, so a resumed task continues where
 * it suspended.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

class BatchLoadTask : SuspendLambda, Function3 {
    /**
     * Holds the collector while the step runs, because nextStep is cleared before the step starts.
     * It is read back on a resume with stepState 1.
     */
    @JvmField
    var pendingStep: FlowCollector? = null

    /**
     * 0 means not started, 1 means waiting on the step, and 2 means waiting on the emit. Any other
     * value makes invokeSuspend call up0.m and return null.
     */
    @JvmField
    var stepState: Byte = 0

    @JvmField
    var nextStep: FlowCollector? = null

    @JvmField
    var stepArgs: Any? = null

    /**
     * The constructors set only 0 or 1, and every nonzero value takes the kind 1 branch.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the Function2 for kind 0 and the InstalledAppsLoader for kind 1. Each branch casts it
     * back to its own type.
     */
    @JvmField
    val captured: Function

    /**
     * Kind 1 keeps only the loader. Its arguments arrive later through invoke.
     */
    constructor(completion: Continuation?, loader: InstalledAppsLoader) : super(3, completion) {
        kind = 1
        captured = loader
    }

    /**
     * Kind 0 keeps only the transform, and the value to pass it arrives later through invoke.
     */
    constructor(transform: Function2, completion: Continuation?) : super(3, completion) {
        kind = 0
        captured = transform
    }

    /**
     * Never runs this instance's own state. Each call builds a new task with the same kind, the
     * same captured object and the given completion, so one BatchLoadTask can serve many
     * invocations.
     */
    override fun invoke(collector: Any?, value: Any?, completion: Any?): Any? {
        val kind = this.kind
        val captured = this.captured
        val flowCollector = collector as FlowCollector?
        when (kind.toInt()) {
            0 -> {
                val continuation = completion as Continuation?
                val task = BatchLoadTask(captured as Function2, continuation)
                task.nextStep = flowCollector
                task.stepArgs = value
                // Whatever invokeSuspend returns comes straight back, COROUTINE_SUSPENDED
                // included.
                return task.invokeSuspend(Unit)
            }
            else -> {
                // For kind 1, value must be an array of at least four entries: a List, a String, a
                // Map and a Number, in that order.
                val args = value as Array<*>?
                val continuation = completion as Continuation?
                val task = BatchLoadTask(continuation, captured as InstalledAppsLoader)
                task.nextStep = flowCollector
                task.stepArgs = args
                return task.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val kind = this.kind
        val captured = this.captured
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                var collector = nextStep
                val value = stepArgs
                val label = stepState
                // stepState 1 means the step suspended and outcome is its result. stepState 2
                // means the emit suspended, and only a failure is checked before ending.
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            ResultKt.throwOnFailure(outcome)
                            return Unit
                        }
                        up0.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    collector = pendingStep
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val transform = captured as Function2
                    // The inputs are cleared before the call while the collector moves to
                    // pendingStep, so the collector survives a suspension.
                    nextStep = null
                    stepArgs = null
                    pendingStep = collector
                    stepState = 1
                    // This task is the transform's continuation, so a suspended transform resumes
                    // into invokeSuspend with stepState 1.
                    outcome = transform.invoke(value, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                nextStep = null
                stepArgs = null
                pendingStep = null
                // Set to 2 before emitting, so a resumed emit ends the task with Unit instead of
                // emitting again.
                stepState = 2
                // A null collector throws here. Only invoke supplies one.
                if (collector!!.emit(outcome, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                var collector = nextStep
                val args = stepArgs as Array<*>?
                val label = stepState
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            ResultKt.throwOnFailure(outcome)
                            return Unit
                        }
                        up0.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    collector = pendingStep
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val loader = captured as InstalledAppsLoader
                    val apps = args!![0]
                    val selected = args[1]
                    val icons = args[2]
                    val timestamp = args[3]
                    nextStep = null
                    stepArgs = null
                    pendingStep = collector
                    stepState = 1
                    val appList = apps as List<*>?
                    val selectedPackage = selected as String?
                    val iconUris = icons as Map<*, *>?
                    (timestamp as Number).toLong()
                    // The new loader takes _app and appContext from the captured loader and this
                    // task as its completion. The first three array entries then fill its inputs.
                    val step = InstalledAppsLoader(loader._app, loader.appContext, this)
                    step.apps = appList
                    step.selectedPackage = selectedPackage
                    step.iconUris = iconUris
                    // COROUTINE_SUSPENDED from step.r is passed up unchanged, and any other value
                    // is emitted below.
                    outcome = step.r(Unit)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                nextStep = null
                stepArgs = null
                pendingStep = null
                stepState = 2
                // The collector comes from nextStep on the first pass, or from pendingStep after
                // the step resumed.
                if (collector!!.emit(outcome, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
