/*
 * A flow collector that switches on a kind byte, with owner and extra cast per branch, so each
 * pairing must match its kind. Most branches are flow or Compose interaction steps:
 * forward-or-throw on a predicate, capture of the first match, a side effect then forward, and
 * interaction tracking into flags, a pressed state or ripple layers. Others are paging work:
 * dispatching loads, reloading errored loads and collecting page events. State that lives across
 * emissions sits in objects passed in as owner or extra, such as Ref holders, lists and nodes.
 * Kinds 8 and 12 hand off to the two helper methods, and any unlisted kind falls through to a call
 * on owner.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.util.Log
import android.view.View
import com.google.android.apps.muzei.ArtDetailFragment
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.DragInteraction.Start
import androidx.compose.foundation.interaction.DragInteraction.Stop
import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.HoverInteraction.Exit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.invalidateDraw
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import androidx.paging.PageEvent
import androidx.paging.PageFetcherSnapshot
import androidx.paging.PagingDataPresenter
import androidx.paging.ViewportHint
import java.util.ArrayList
import java.util.Objects
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : FlowCollector<kotlin.Any?> {

    /**
     * Emits [SharingCommand.START] once, the first time a positive count arrives.
     */
    public suspend fun emitStartOnce(count: Int) {
        // Zero or negative counts return before the flag is read, so they neither emit nor mark
        // it. For example, counts 0, 2, 3 emit START only on 2.
        if (count <= 0) return
        // The owner is a BooleanRef that lives across emissions and records whether START has been
        // sent.
        val started = this.owner as Ref.BooleanRef
        // element is set before START is emitted, so START is emitted only once even if later counts are
        // positive.
        if (started.element) return
        started.element = true
        val collector = this.extra as FlowCollector<kotlin.Any?>
        collector.emit(SharingCommand.START)
    }

    /**
     * Reads the current load states under the lock, then handles every load type whose state is a [LoadState.Error].
     */
    public suspend fun reloadFlaggedLoads() {
        // Kind 8 reaches this method. The snapshot's h holds the lock a and the state b that every
        // read below goes through.
        val snapshot = this.owner as PageFetcherSnapshot
        val holder = snapshot.h
        val lock = holder.a
        // The load states are read and state.a is called under one lock hold; finally releases the
        // lock even if either call throws.
        lock.lock()
        val loadStates: LoadStates
        try {
            val state = holder.b
            // These states are captured once here, so all three checks below use this read and not
            // later values.
            loadStates = state.k.l0()
            state.a((snapshot.e.g as xo).i as jv3)
        } finally {
            lock.unlock(null)
        }
        val scope = this.extra as CoroutineScope

        // Refresh, prepend and append are checked in that order, and each check is separate, so
        // one call can act on several of them.
        if (loadStates.refresh is LoadState.Error) {
            // The refresh load is passed a null hint, and this happens before its state is read
            // again.
            snapshot.j(LoadType.REFRESH, null)
            val refreshHolder = snapshot.h
            val refreshLock = refreshHolder.a
            refreshLock.lock()
            val refreshResult: ix
            try {
                // Each read takes and releases the lock on its own, so j, l and m are never called
                // here while this method holds the lock for those calls.
                refreshResult = refreshHolder.b.k.B(LoadType.REFRESH)
            } finally {
                refreshLock.unlock(null)
            }
            // m(scope) runs only if the REFRESH state, re-read under the lock after j, is no
            // longer a LoadState.Error.
            if (refreshResult !is LoadState.Error) {
                snapshot.m(scope)
            }
        }

        // For prepend, l runs under the lock, then the stored PREPEND hint is read under a second
        // lock hold and given to j; the hint may be null.
        if (loadStates.prepend is LoadState.Error) {
            val prependHolder = snapshot.h
            val prependLock = prependHolder.a
            prependLock.lock()
            try {
                snapshot.l(prependHolder.b, LoadType.PREPEND)
            } finally {
                prependLock.unlock(null)
            }
            val hintHolder = snapshot.h
            val hintLock = hintHolder.a
            hintLock.lock()
            val hint: ViewportHint?
            try {
                hint = hintHolder.b.j.get(LoadType.PREPEND) as ViewportHint?
            } finally {
                hintLock.unlock(null)
            }
            snapshot.j(LoadType.PREPEND, hint)
        }

        // When append is not an error the method ends; otherwise append goes through the same two
        // lock steps as prepend.
        if (loadStates.append !is LoadState.Error) {
            return
        }
        val appendHolder = snapshot.h
        val appendLock = appendHolder.a
        appendLock.lock()
        try {
            snapshot.l(appendHolder.b, LoadType.APPEND)
        } finally {
            appendLock.unlock(null)
        }
        val hintHolder = snapshot.h
        val hintLock = hintHolder.a
        hintLock.lock()
        val hint: ViewportHint?
        try {
            hint = hintHolder.b.j.get(LoadType.APPEND) as ViewportHint?
        } finally {
            hintLock.unlock(null)
        }
        // The APPEND hint read just above is passed to j, and it may be null.
        snapshot.j(LoadType.APPEND, hint)
    }

    /**
     * Kinds 3 to 12 are handled in place or through the helpers; any other kind casts value to k80
     * and calls owner's b.
     */
    public override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            3.toByte() -> {
                // The value reaches extra only when owner's f returns true; otherwise d(this) is
                // thrown and leaves this emit as an exception.
                val predicate = this.owner as lv
                if (!(predicate.f(value) as Boolean)) {
                    throw d(this)
                }
                val collector = this.extra as FlowCollector<kotlin.Any?>
                collector.emit(value)
            }
            4.toByte() -> {
                // The extra is an ObjectRef shared with the code that reads the captured value
                // after the throw.
                val predicate = this.owner as l01
                val matches = predicate.f(value) as Boolean
                // The first matching value is stored in extra.element before d(this) is thrown.
                // Non-matching values are dropped without being forwarded.
                if (matches) {
                    (this.extra as Ref.ObjectRef<kotlin.Any?>).element = value
                    throw d(this)
                }
            }
            5.toByte() -> {
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val action = this.extra as l01
                // The action runs before the value is forwarded, so it sees each value first; its
                // result is ignored.
                action.f(value)
                collector.emit(value)
            }
            6.toByte() -> {
                val interaction = value as Interaction
                val tracker = this.extra as to1
                // The owner holds the interactions in a with the live count in b; the extra
                // receives the rebuilt flags.
                val interactions = this.owner as ny1
                // Only Enter, Focus and Press are passed to a. The paired types pass their field a to j
                // instead, and any other type changes nothing before the flags are recomputed.
                if (!(interaction is Enter) && !(interaction is Focus) && !(interaction is Press)) {
                    when {
                        interaction is Exit -> interactions.j(interaction.a)
                        interaction is Unfocus -> interactions.j(interaction.a)
                        interaction is Release -> interactions.j(interaction.a)
                        interaction is PressInteraction.Cancel -> interactions.j(interaction.a)
                    }
                } else {
                    interactions.a(interaction)
                }
                // Only the first size entries of items are scanned; any slots past that count are
                // ignored.
                val items = interactions.a
                val size = interactions.b
                // Flags are rebuilt from every held item on each call, so a bit clears once its
                // item is gone. Bits are Focus = 1, Enter = 2 and Press = 4; for example, Enter plus Press
                // gives 6.
                var flags = 0
                for (index in 0 until size) {
                    val current = items[index] as Interaction?
                    when {
                        current is Enter -> flags = flags or 2
                        current is Focus -> flags = flags or 1
                        current is Press -> flags = flags or 4
                    }
                }
                // The flags are passed on every emission, even when the new value equals the
                // previous one.
                tracker.b.h(flags)
            }
            7.toByte() -> {
                val query = value as q31
                (this.owner as PageFetcherSnapshot).doLoad(this.extra as LoadType, query)
            }
            8.toByte() -> {
                // The value must be Unit; anything else fails this cast before the reload starts.
                value as Unit
                reloadFlaggedLoads()
            }
            9.toByte() -> {
                val collected = value as PageEvent
                // A priority of 2 is Log.VERBOSE, so the message is written only when the Paging
                // tag allows verbose output.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    Log.v("Paging", "Collected $collected", null)
                }
                val host = this.owner as PagingDataPresenter
                val context = host.a
                // withContext switches to the presenter's context and suspends until the block
                // returns, so events are handled one at a time, in order.
                withContext(context, wk(collected, host, this.extra as ie2, null, 6.toByte()))
            }
            10.toByte() -> {
                val interaction = value as Interaction
                // The owner list holds presses that are still down. For example, Press A, Press B,
                // Release A leaves [B], so the state stays true.
                val list = this.owner as ArrayList<Interaction>
                when {
                    interaction is Press -> list.add(interaction)
                    // Release and Cancel remove the Press held in their field a; if it is not in the list,
                    // nothing changes.
                    interaction is Release -> list.remove(interaction.a)
                    interaction is PressInteraction.Cancel -> list.remove(interaction.a)
                }
                (this.extra as MutableState<kotlin.Boolean>).setValue(!list.isEmpty())
            }
            11.toByte() -> {
                val interaction = value as Interaction
                val node = this.owner as RippleNode
                // PressInteraction values go to L0 when node.B is true and to node.C.a otherwise;
                // they never touch the state layer.
                if (interaction is PressInteraction) {
                    if (node.B) {
                        node.L0(interaction)
                    } else {
                        node.C.a(interaction)
                    }
                } else {
                    val scope = this.extra as CoroutineScope
                    var state = node.y
                    // State is created lazily on the first interaction that is not a PressInteraction.
                    if (state == null) {
                        val option = node.u
                        val callback = node.x
                        state = StateLayer()
                        state.a = option
                        state.b = callback
                        state.c = Animatable(0.0f)
                        state.d = ArrayList<Interaction>()
                        // invalidateDraw is called once, at the moment the layer is created, so
                        // the node redraws with it.
                        node.invalidateDraw()
                        node.y = state
                    }
                    // Start types are added, and end types remove the start held in their field a;
                    // any other type returns before any animation.
                    val activeInteractions = state.d as ArrayList<Interaction>
                    when {
                        interaction is Enter -> activeInteractions.add(interaction)
                        interaction is Exit -> activeInteractions.remove(interaction.a)
                        interaction is Focus -> activeInteractions.add(interaction)
                        interaction is Unfocus -> activeInteractions.remove(interaction.a)
                        interaction is Start -> activeInteractions.add(interaction)
                        interaction is Stop -> activeInteractions.remove(interaction.a)
                        interaction is DragInteraction.Cancel -> activeInteractions.remove(interaction.a)
                        else -> return
                    }
                    // The last list entry is the newest one still active, and an animation starts
                    // only when it differs from state.e.
                    val latest = activeInteractions.lastOrNull() as Interaction?
                    if (!Intrinsics.areEqual(state.e as Interaction?, latest)) {
                        if (latest != null) {
                            (state.b as le0).a()
                            // Target values are 0.08 for Enter, 0.1 for Focus, 0.16 for Start and 0 for
                            // any other type.
                            val targetValue = if (latest is Enter) {
                                0.08f
                            } else if (latest is Focus) {
                                0.1f
                            } else {
                                if (latest is Start) {
                                    0.16f
                                } else 0.0f
                            }
                            // Focus and Start use TweenSpec with 45; Enter and other types keep mu2.a.
                            var spec = mu2.a
                            if (!(latest is Enter)) {
                                if (latest is Focus) {
                                    spec = TweenSpec(45, easing = LinearEasing)
                                } else if (latest is Start) {
                                    spec = TweenSpec(45, easing = LinearEasing)
                                }
                            }
                            // For example, Enter then Focus leaves Focus last, which launches a
                            // move to 0.1 with a 45 linear tween in the scope taken from extra.
                            scope.launch(block = ea3(state, targetValue, spec, null))
                        } else {
                            val previous = state.e as Interaction?
                            var spec = mu2.a
                            // With nothing active, the spec depends on the interaction being left:
                            // TweenSpec with 150 after a Start, otherwise mu2.a.
                            if (!(previous is Enter) && !(previous is Focus) && previous is Start) {
                                spec = TweenSpec(150, easing = LinearEasing)
                            }
                            // This runs when the list is empty, launching a63 with kind 3 and the
                            // spec chosen just above.
                            scope.launch(block = a63(state, spec, null, 3.toByte()))
                        }
                        // state.e is updated only after the launch, so the next emission compares
                        // against this newest interaction.
                        state.e = latest
                    }
                }
            }
            12.toByte() -> {
                // The count is converted with toInt, so a floating value such as 2.7 becomes 2
                // before the positive check.
                emitStartOnce((value as kotlin.Number).toInt())
            }
            else -> {
                // The value is cast to k80 and passed with extra, cast to gz3, to owner's b.
                val argument = value as k80
                (this.owner as b92).b(this.extra as gz3, argument)
            }
        }
    }
}
