/*
 * Holds suspend blocks for several screens in one class, ArtDetailCoroutine2, and a loose block
 * that refreshes a resource icon's id. The class runs the one block picked by caseIndex, using
 * first, second and third as that block's captured values and receiver as its argument. Some cases
 * build further blocks and hand them to flows, lifecycles or scopes. Case 19 builds a case 18
 * block and runs it, so the two work as a pair. The icon block reads a resource string of the form
 * "package:type/name", looks the name up again in the matching Resources, and stores the new id
 * when it differs.
 */
package unnamed

// ArtDetailCoroutine2 case 7 (the art detail overflow menu): androidx.core IconCompat.checkResource
// as the compiler inlined it (library code, reading the package-private mObj1). The built case
// calls IconCompat.checkResource instead.
                        // Resource icons may carry a stale id; look it up again by name
                        if (icon.mType == 2 && icon.mObj1 != null) {
                            // Worked case: "app:drawable/icon" splits on ":" into "app" and
                            // "drawable/icon", then on "/" into type "drawable" and name "icon".
                            val resString = icon.mObj1 as String
                            if (resString.contains(":")) {
                                val namePair = resString.split(":")
                                val resPart = namePair[1].split("/")
                                val resType = resPart[0]
                                val resName = resPart[1]
                                val packageName = namePair[0]
                                if ("0_resource_name_obfuscated" == resName) {
                                    Log.i(
                                        "IconCompat",
                                        "Found obfuscated resource, not trying to update resource id for it"
                                    )
                                } else {
                                    val pkg = icon.resPackage
                                    // The Resources come from icon.resPackage, while getIdentifier
                                    // below is passed the package parsed from the string.
                                    val res: Resources? = if ("android" == pkg) {
                                        Resources.getSystem()
                                    } else {
                                        val pm = activity.packageManager
                                        try {
                                            // MATCH_UNINSTALLED_PACKAGES also finds a package
                                            // uninstalled with its data kept; a
                                            // NameNotFoundException is logged and gives null
                                            // Resources.
                                            val appInfo = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                                            if (appInfo != null) pm.getResourcesForApplication(appInfo) else null
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            Log.e("IconCompat", "Unable to find pkg=$pkg for icon", e)
                                            null
                                        }
                                    }
                                    val newId = res!!.getIdentifier(resName, resType, packageName)
                                    // The id is written only when it changed, so an unchanged icon
                                    // stays as it is and nothing is logged.
                                    if (icon.mInt1 != newId) {
                                        Log.i("IconCompat", "Id has changed for $pkg $resString")
                                        icon.mInt1 = newId
                                    }
                                }
                            }
                        }

package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.ViewPropertyAnimator
import androidx.core.app.RemoteActionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.gallery.GallerySetupActivity
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import net.nurik.roman.muzei.R

/**
 * Suspend blocks of several screens in one class; [caseIndex] selects the block,
 * [first], [second] and [third] hold what it captured.
 */
class ArtDetailCoroutine2(
    val caseIndex: Byte,
    var first: Any?,
    var second: Any?,
    val third: Any?
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Only cases 16 and 17 return a value of their own; every other case ends by returning
        // Unit.
        when (caseIndex.toInt()) {
            0 -> {
                (first as InteractionStream).emit(second as PressEvent)
                (third as (() -> Unit)?)?.invoke()
            }
            // The scope in third is cancelled with BlockFinishedException once the block returns,
            // so other work in that scope stops when the block is done.
            1 -> {
                (first as suspend (Any?) -> Any?).invoke(second)
                (third as CoroutineScope).cancel(BlockFinishedException())
            }
            // latest is a holder shared with the collector, so it can keep a value from one
            // emission to the next.
            2 -> {
                val scope = receiver as CoroutineScope
                val latest = Ref.ObjectRef<Any?>()
                BlockFlow(SuspendBlock(4, null, second), 6)
                    .collect(CollectorLambda(latest, scope, third, 0))
            }
            // Runs the block in second with the drag scope of the AnchoredDragState in third as
            // its first argument.
            3 -> (second as suspend (Any?, Any?) -> Any?).invoke((third as AnchoredDragState).dragScope, receiver)
            4 -> {
                // The receiver is a Pair; its two halves become the block's second and third
                // arguments.
                val pair = receiver as Pair<*, *>
                (second as suspend (Any?, Any?, Any?) -> Any?)
                    .invoke((third as AnchoredDragState).dragScope, pair.first, pair.second)
            }
            5 -> BlockFlow(SuspendBlock(4, null, ValueReader(second, 1)), 6)
                .collect(CollectorLambda(receiver, second, third, 1))
            // Collects the flow in first until it completes or the coroutine is cancelled.
            6 -> (first as Flow<Any?>).collect(ArtDetailCollector(second, third, 0))
            // repeatOnLifecycle starts the block each time the owner reaches STARTED, cancels it
            // below STARTED, and returns only once the lifecycle is destroyed.
            9 -> (first as LifecycleOwner).lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED, StartedBlock(second, null, third, 4))
            10 -> {
                val host = first as BringIntoViewHost
                val node = host.contentNode
                val boundsProvider = ChildBoundsLambda(host, second, third)
                // The bounds are read here to test visibility and read again inside the
                // suspension, because they can change in between.
                val rect = boundsProvider() as LayoutRect?
                if (rect != null && !ContentScrollNode.isFullyVisible(node, rect, 0L, 0L, 3)) {
                    // When the bounds are null or already fully visible, the case returns at once
                    // without queueing a request.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = BringRequest(boundsProvider, continuation)
                        val queue = node.requestQueue
                        val requests = queue.requests
                        val current = boundsProvider() as LayoutRect?
                        if (current == null) {
                            // If the bounds are gone by the time the request would be queued, the
                            // caller resumes at once and nothing is queued.
                            continuation.resume(Unit)
                        } else {
                            // Cancelling the caller runs RequestRemoval, built with the queue and
                            // this request.
                            continuation.invokeOnCancellation(RequestRemoval(queue, request, 12))
                            // Find the place of the new request, starting from the newest queued one
                            run insert@{
                                // The scan goes from the newest request to the oldest and stops at
                                // the first one whose bounds contain the new bounds.
                                for (index in requests.size - 1 downTo 0) {
                                    val other = (requests.content[index] as BringRequest).bounds() as LayoutRect?
                                    if (other != null) {
                                        val intersection = current.intersect(other)
                                        // Worked case: new bounds 0,0,10,10 inside queued bounds
                                        // 0,0,20,20 intersect to 0,0,10,10, which equals the new
                                        // bounds, so the request goes right after that one.
                                        if (intersection == current) {
                                            requests.add(index + 1, request)
                                            return@insert
                                        }
                                        if (intersection != other) {
                                            val cause = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call"
                                            )
                                            var j = requests.size - 1
                                            if (j <= index) {
                                                while (true) {
                                                    (requests.content[index] as BringRequest).continuation.cancel(cause)
                                                    if (j == index) {
                                                        break
                                                    }
                                                    j++
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when no queued request contains the new bounds; the
                                // request then goes to the front of the queue.
                                requests.add(0, request)
                            }
                            // A single animation serves the whole queue, so one is launched only
                            // when none is running.
                            if (!node.isAnimating) {
                                node.launchAnimation(0L)
                            }
                        }
                    }
                }
            }
            // initialize is called before lifecycleRegistry is read and before the block is tied
            // to STARTED.
            11 -> {
                val owner = first as FragmentViewOwner
                owner.initialize()
                owner.lifecycleRegistry
                    .repeatOnLifecycle(Lifecycle.State.STARTED, StartedBlock(second, null, third, 9))
            }
            12 -> applyArtwork(receiver as ArtworkItem?, second as Context, (third as ValueSource).value)
            // Registering the observer, sending a first value and awaiting close follow the
            // callbackFlow pattern: the observer stays registered until the producer's channel
            // closes.
            13 -> {
                val producer = receiver as ProducerScope<Any?>
                val connection = second as ProviderConnection
                val contract = connection.contract
                val context = connection.context
                val authority = contract.contentUri.authority
                val lastValue = Ref.ObjectRef<Any?>()
                val refresh = RefreshAction(lastValue, producer, third, connection, authority)
                val observer = RefreshObserver(refresh)
                // The true argument makes the observer fire for changes to the URI and to every
                // URI below it.
                context.contentResolver.registerContentObserver(contract.contentUri, true, observer)
                // Called once at once so that the flow sends a current value before any change
                // happens.
                refresh()
                producer.awaitClose(ObserverRelease(context, observer, third, 2))
            }
            14 -> {
                (second as CompletionSource).onCompletion(CompletionListener(receiver, 13))
                (third as ScopeAction).run(receiver)
            }
            15 -> (second as FlowCollector<Any?>)
                .emitAll((third as ChannelProducer).produce(receiver as CoroutineScope))
            // Starts one async per list entry, so all run at once; awaitAll returns their results
            // in list order and throws if any of them fails.
            16 -> {
                val scope = receiver as CoroutineScope
                val context = third as Context
                return (second as List<*>)
                    .map { entry -> scope.async(block = AsyncBlock(context, entry, null, 2)) }
                    .awaitAll()
            }
            // The result of TaskRunner.run is passed back to the caller.
            17 -> return (receiver as TaskRunner).run(RunMode.DEFERRED, ScheduledBlock(second, third, null, 2))
            18 -> {
                val activeState = (second as GestureState).activeState as ValueState
                activeState.value = true
                // The finally clears the active flag even when the block throws or is cancelled.
                try {
                    (third as suspend (Any?) -> Any?).invoke(receiver)
                } finally {
                    activeState.value = false
                }
            }
            19 -> {
                val state = first as GestureState
                val mutex = state.mutex
                val scope = state.scope
                // Builds case 18 with the gesture state and the block in third; MutateBlock
                // receives it along with the state's mutex and scope.
                val block = ArtDetailCoroutine2(18, null, state, third)
                coroutineScope(MutateBlock(second, mutex, block, scope, null))
            }
            20 -> {
                val scope = receiver as CoroutineScope
                // interactions is handed to the collector, so it can keep events between
                // emissions.
                val interactions = ArrayList<Any?>()
                (first as InteractionStream).events.collect(CollectorLambda(interactions, scope, third, 2))
            }
            21 -> (second as ScopedFlow).collectIn(receiver as CoroutineScope, third as FlowCollector<Any?>)
            22 -> (second as suspend (Any?, Any?) -> Any?).invoke(third, receiver)
            23 -> {
                (first as InteractionStream).emit(second as ReleaseEvent)
                (third as (() -> Unit)?)?.invoke()
            }
            25 -> {
                // Each signal sends the pending global snapshot changes, if there are any
                (third as ReceiveChannel<*>).consumeEach {
                    // The pending flag is cleared before the modified set is checked, and the
                    // check is made under the snapshot lock.
                    ApplyScheduler.pending.set(false)
                    val hasChanges = synchronized(SnapshotGlobals.lock) {
                        SnapshotGlobals.current.modified?.isNotEmpty() == true
                    }
                    // Advancing only when something changed means an empty signal costs nothing;
                    // consumeEach runs until the channel closes and cancels it when it exits.
                    if (hasChanges) {
                        SnapshotGlobals.advance()
                    }
                }
            }
            26 -> {
                val sheet = first as SwipeState
                try {
                    // settledState becomes true only when the animation to 0 ends normally; if it
                    // is cancelled, the flag is not set.
                    sheet.offsetAnimation.animateTo(0f, second, block = OffsetUpdate(third, sheet, 1))
                    sheet.settledState.value = true
                } finally {
                    // The animating flag is cleared on every exit, whether the animation ends,
                    // fails or is cancelled.
                    sheet.animatingState.value = false
                }
            }
            27 -> {
                val completer = third as FutureCompleter
                try {
                    // java.util.concurrent.CancellationException is the type behind coroutine
                    // cancellation, so a cancelled block lands in the next branch and not in
                    // setException.
                    completer.set((second as suspend (Any?) -> Any?).invoke(receiver))
                } catch (e: CancellationException) {
                    // Cancelled: mark the completer and cancel its future
                    completer.cancelled = true
                    val future = completer.future
                    // The completer's references are dropped only when the future's cancel
                    // succeeds.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.attachment = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    // Any other failure of the block is passed to the completer as its exception.
                    completer.setException(e)
                }
            }
            28 -> {
                val owner = first as FragmentViewOwner
                owner.initialize()
                owner.lifecycleRegistry
                    .repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(second, null, third, 2))
            }
        }
        // A caseIndex with no branch, such as 7, 8 or 24, does nothing and returns Unit.
        return Unit
    }
}
