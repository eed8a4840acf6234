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
import java.util.ArrayList
import java.util.Objects
import net.nurik.roman.muzei.R

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : st0<kotlin.Any?> {

    /**
     * Emits [a43.START] once, the first time a positive count arrives.
     */
    public suspend fun emitStartOnce(count: Int) {
        // A zero or negative count leaves the flag untouched.
        if (count <= 0) return
        val started = this.owner as fr2
        // f is set before START is emitted, so START is emitted only once even if later counts are
        // positive.
        if (started.f) return
        started.f = true
        val collector = this.extra as st0<kotlin.Any?>
        collector.m(a43.START)
    }

    /**
     * Reads the current load states under the lock, then handles every load type whose state is a [zp1].
     */
    public suspend fun reloadFlaggedLoads() {
        val snapshot = this.owner as gd2
        val holder = snapshot.h
        val lock = holder.a
        // The lock is released in finally, so an exception while reading states cannot leave it
        // held. The branches below act on this one snapshot, not on states read later.
        lock.f()
        val loadStates: cq1
        try {
            val state = holder.b
            loadStates = state.k.l0()
            state.a((snapshot.e.g as xo).i as jv3)
        } finally {
            lock.b(null)
        }
        val scope = this.extra as ma0

        if (loadStates.a is zp1) {
            snapshot.j(dq1.REFRESH, null)
            val refreshHolder = snapshot.h
            val refreshLock = refreshHolder.a
            refreshLock.f()
            val refreshResult: ix
            try {
                refreshResult = refreshHolder.b.k.B(dq1.REFRESH)
            } finally {
                refreshLock.b(null)
            }
            // m(scope) runs only if the REFRESH state, re-read under the lock after j, is no
            // longer a zp1.
            if (refreshResult !is zp1) {
                snapshot.m(scope)
            }
        }

        if (loadStates.b is zp1) {
            val prependHolder = snapshot.h
            val prependLock = prependHolder.a
            prependLock.f()
            try {
                snapshot.l(prependHolder.b, dq1.PREPEND)
            } finally {
                prependLock.b(null)
            }
            // The hint is read under a second, separate hold of the lock, and j is then called
            // with the lock released.
            val hintHolder = snapshot.h
            val hintLock = hintHolder.a
            hintLock.f()
            val hint: lv3?
            try {
                hint = hintHolder.b.j.get(dq1.PREPEND) as lv3?
            } finally {
                hintLock.b(null)
            }
            snapshot.j(dq1.PREPEND, hint)
        }

        if (loadStates.c !is zp1) {
            return
        }
        val appendHolder = snapshot.h
        val appendLock = appendHolder.a
        appendLock.f()
        try {
            snapshot.l(appendHolder.b, dq1.APPEND)
        } finally {
            appendLock.b(null)
        }
        val hintHolder = snapshot.h
        val hintLock = hintHolder.a
        hintLock.f()
        val hint: lv3?
        try {
            hint = hintHolder.b.j.get(dq1.APPEND) as lv3?
        } finally {
            hintLock.b(null)
        }
        snapshot.j(dq1.APPEND, hint)
    }

    public override suspend fun m(value: kotlin.Any?) {
        when (this.kind) {
            3.toByte() -> {
                val predicate = this.owner as lv
                // Values are forwarded only while the predicate holds. The first failing value
                // throws d(this) and is not forwarded.
                if (!(predicate.f(value) as Boolean)) {
                    throw d(this)
                }
                val collector = this.extra as st0<kotlin.Any?>
                collector.m(value)
            }
            4.toByte() -> {
                val predicate = this.owner as l01
                val matches = predicate.f(value) as Boolean
                // The first matching value is stored in extra.f before d(this) is thrown.
                // Non-matching values are dropped without being forwarded.
                if (matches) {
                    (this.extra as jr2).f = value
                    throw d(this)
                }
            }
            5.toByte() -> {
                val collector = this.owner as st0<kotlin.Any?>
                val action = this.extra as l01
                // The action runs before the value is forwarded, so it sees each value first.
                action.f(value)
                collector.m(value)
            }
            6.toByte() -> {
                val interaction = value as rd1
                val tracker = this.extra as to1
                val interactions = this.owner as ny1
                // Only h61, ev0 and ll2 are passed to a. The paired types pass their field a to j
                // instead, and any other type changes nothing before the flags are recomputed.
                if (!(interaction is h61) && !(interaction is ev0) && !(interaction is ll2)) {
                    when {
                        interaction is i61 -> interactions.j(interaction.a)
                        interaction is fv0 -> interactions.j(interaction.a)
                        interaction is ml2 -> interactions.j(interaction.a)
                        interaction is kl2 -> interactions.j(interaction.a)
                    }
                } else {
                    interactions.a(interaction)
                }
                val items = interactions.a
                val size = interactions.b
                // Flags are rebuilt from every held item on each call, so a bit clears once its
                // item is gone. Bits are ev0 = 1, h61 = 2 and ll2 = 4; for example, h61 plus ll2
                // gives 6.
                var flags = 0
                // Only the first b entries of a are read.
                for (index in 0 until size) {
                    val current = items[index] as rd1?
                    when {
                        current is h61 -> flags = flags or 2
                        current is ev0 -> flags = flags or 1
                        current is ll2 -> flags = flags or 4
                    }
                }
                tracker.b.h(flags)
            }
            7.toByte() -> {
                val query = value as q31
                (this.owner as gd2).d(this.extra as dq1, query)
            }
            8.toByte() -> {
                value as Unit
                reloadFlaggedLoads()
            }
            9.toByte() -> {
                val collected = value as jc2
                // 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled
                // for the tag.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    Log.v("Paging", "Collected $collected", null)
                }
                val host = this.owner as ol1
                val context = host.a
                ub0.P(context, wk(collected, host, this.extra as ie2, null, 6.toByte()))
            }
            10.toByte() -> {
                val interaction = value as rd1
                val list = this.owner as ArrayList<rd1>
                when {
                    interaction is ll2 -> list.add(interaction)
                    // ml2 and kl2 remove the ll2 held in their field a; if it is not in the list,
                    // nothing changes.
                    interaction is ml2 -> list.remove(interaction.a)
                    interaction is kl2 -> list.remove(interaction.a)
                }
                (this.extra as az1).setValue(!list.isEmpty())
            }
            11.toByte() -> {
                val interaction = value as rd1
                val node = this.owner as ab
                if (interaction is nl2) {
                    if (node.B) {
                        node.L0(interaction)
                    } else {
                        node.C.a(interaction)
                    }
                } else {
                    val scope = this.extra as ma0
                    var state = node.y
                    // State is created lazily on the first interaction that is not an nl2.
                    if (state == null) {
                        val option = node.u
                        val callback = node.x
                        state = fb()
                        state.a = option
                        state.b = callback
                        state.c = jp2.d(0.0f)
                        state.d = ArrayList<rd1>()
                        k70.z(node)
                        node.y = state
                    }
                    val activeInteractions = state.d as ArrayList<rd1>
                    when {
                        interaction is h61 -> activeInteractions.add(interaction)
                        interaction is i61 -> activeInteractions.remove(interaction.a)
                        interaction is ev0 -> activeInteractions.add(interaction)
                        interaction is fv0 -> activeInteractions.remove(interaction.a)
                        interaction is dj0 -> activeInteractions.add(interaction)
                        interaction is ej0 -> activeInteractions.remove(interaction.a)
                        interaction is cj0 -> activeInteractions.remove(interaction.a)
                        else -> return
                    }
                    val latest = d20.u0(activeInteractions) as rd1?
                    if (!nn2.i(state.e as rd1?, latest)) {
                        if (latest != null) {
                            (state.b as le0).a()
                            // Target values are 0.08 for h61, 0.1 for ev0, 0.16 for dj0 and 0 for
                            // any other type.
                            val targetValue = if (latest is h61) {
                                0.08f
                            } else if (latest is ev0) {
                                0.1f
                            } else {
                                if (latest is dj0) {
                                    0.16f
                                } else 0.0f
                            }
                            // ev0 and dj0 use ln3 with 45; h61 and other types keep mu2.a.
                            var spec = mu2.a
                            if (!(latest is h61)) {
                                if (latest is ev0) {
                                    spec = ln3(45, fl0.d, 2)
                                } else if (latest is dj0) {
                                    spec = ln3(45, fl0.d, 2)
                                }
                            }
                            ub0.x(scope, null, null, ea3(state, targetValue, spec, null), 3)
                        } else {
                            val previous = state.e as rd1?
                            var spec = mu2.a
                            // With nothing active, the spec depends on the interaction being left:
                            // ln3 with 150 after a dj0, otherwise mu2.a.
                            if (!(previous is h61) && !(previous is ev0) && previous is dj0) {
                                spec = ln3(150, fl0.d, 2)
                            }
                            ub0.x(scope, null, null, a63(state, spec, null, 3.toByte()), 3)
                        }
                        state.e = latest
                    }
                }
            }
            12.toByte() -> {
                emitStartOnce((value as kotlin.Number).toInt())
            }
            else -> {
                val argument = value as k80
                (this.owner as b92).b(this.extra as gz3, argument)
            }
        }
    }
}
