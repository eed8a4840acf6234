/*
 * Six unrelated one-shot suspend bodies share this class, chosen by kind: settling a draggable
 * anchors state after snapshot changes, running a context worker, launching an interaction around
 * a RetryCoroutine, emitting and clearing a slot value, collecting a state source, and handling a
 * text string. call builds a fresh instance with the same first and second values and steps it,
 * and step casts both to the types its kind needs. Each branch sets started before its suspending
 * call, so a resume runs only what follows instead of repeating the call.
 */
package unnamed

import android.content.Context
import android.content.Intent

class ProviderCoroutine(
    val first: Any?,
    val second: Any?,
    continuation: Resumable?,
    val kind: Byte
) : SuspendBody(1, continuation), Call1 {
    /**
     * False on construction, and true once this instance's suspending call has been issued.
     */
    var started = false

    override fun call(arg: Any?): Any? {
        // Building a new instance for each call keeps started from an earlier run out of the new
        // one, and kind is copied unchanged for values 0 to 5.
        val continuation = arg as Resumable?
        return when (kind.toInt()) {
            0 -> ProviderCoroutine(first, second, continuation, 0).step(Unit)
            1 -> ProviderCoroutine(first, second, continuation, 1).step(Unit)
            2 -> ProviderCoroutine(first, second, continuation, 2).step(Unit)
            3 -> ProviderCoroutine(first, second, continuation, 3).step(Unit)
            4 -> ProviderCoroutine(first, second, continuation, 4).step(Unit)
            5 -> ProviderCoroutine(first, second, continuation, 5).step(Unit)
        }
    }

    override fun step(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val state = first as DraggableAnchorsState
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    val waiter = FlowWaiter(state, 1)
                    val action = UpdateAction(second as Call3, state, null, 3)
                    started = true
                    if (SnapshotFlows.collectChanges(waiter, action, this) === suspended) {
                        return suspended
                    }
                }
                // Once change collection finishes, the state is checked against the anchor closest
                // to its current offset.
                val anchors = state.anchors()
                val offset = state.offset
                val closest = anchors.closestAnchor(offset.floatValue())
                if (closest != null) {
                    val position = state.anchors().positionOf(closest)
                    // For example, an offset of 99.7 with the closest anchor at 100 differs by
                    // 0.3, so if acceptsValue agrees, both target and current state become that
                    // anchor. An offset of 99.4 differs by 0.6 and leaves them unchanged.
                    if (Math.abs(offset.floatValue() - position) < 0.5f && state.acceptsValue.call(closest) as Boolean) {
                        state.targetState.setValue(closest)
                        state.currentState.setValue(closest)
                    }
                }
                return Unit
            }
            1 -> {
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    val worker = first as ContextWorker
                    val context = second as Context
                    started = true
                    if (ContextWorker.runWith(worker, context, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                // Kind 2 returns the interaction's own result rather than Unit, whether it
                // finishes at once or on resume.
                var value = result
                if (started) {
                    if (started) {
                        Results.checkResult(value)
                    } else {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Results.checkResult(value)
                    val host = first as InteractionHost
                    val action = second as Call1
                    // The block handed to launchInteraction is a kind 0 RetryCoroutine wrapping
                    // the action.
                    val block = RetryCoroutine(host, null, action, 0)
                    started = true
                    value = host.launchInteraction(false, block, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            3 -> {
                val slot = second as ValueSlot
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    val collector = first as ValueCollector
                    val current = slot.value
                    // The sentinel marks an empty slot
                    val emitted = if (current === Sentinels.NONE) null else current
                    started = true
                    if (collector.emit(emitted, this) === suspended) {
                        return suspended
                    }
                }
                // The slot is cleared only after emit completes, so a suspended emit leaves the
                // value in place until the resume.
                slot.value = null
                return Unit
            }
            4 -> {
                val update = second as StateUpdate
                val owner = first as StateOwner
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    // The owner's current state is taken from the update before its source is
                    // collected.
                    owner.current = update.state
                    val source = update.source
                    val collector = StateCollector(owner, update, 9)
                    started = true
                    if (source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Second is cast to String, so a non-string value throws ClassCastException on the
            // first step.
            5 -> {
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    val handler = first as TextHandler
                    val text = second as String
                    started = true
                    if (TextHandler.handle(handler, text, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
