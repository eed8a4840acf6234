/*
 * Provides a SharingStarted strategy and a group of empty callbacks in one kind-tagged object,
 * plus static helpers. The helpers map view visibility to fragment effect states, parse TLS and
 * protocol names into OkHttp enums, and build a straight-line Path. The kind field drives command
 * and toString. The companion's stateOf(View) checks alpha and then defers to stateOf(Int). Both
 * name parsers accept only the exact strings listed and throw on anything else.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.Path
import android.net.Uri
import android.os.RemoteException
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import androidx.fragment.app.SpecialEffectsController.Operation.State
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.withTransaction
import com.google.android.apps.muzei.room.MuzeiDatabase
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import okhttp3.Protocol
import okhttp3.TlsVersion
import java.io.File
import java.io.IOException

/**
 * The kind byte picks the behaviour of a() and toString(); the other members ignore it.
 */
class ProviderManager(val kind: Byte) : SharingStarted, yy2, c43, wk3, ca0 {

    /**
     * For kind 13, command returns a flow built without the subscription count. Every other kind
     * passes the count on together with the tag 7.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = when (kind.toInt()) {
        13 -> wn0(1)
        else -> rv(subscriptionCount, 7)
    }

    /**
     * This returns false for every sequence, including an empty one.
     */
    fun accepts(sequence: CharSequence): Boolean = false


    /**
     * Both scroll callbacks ignore their arguments and do nothing.
     */
    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {}

    override fun toString(): String = when (kind.toInt()) {
        // Kinds 6 to 8 print as a CreationExtras key showing the hash in hex and the simple name
        // of the keyed type; for example, a hash of 255 prints as Key@ff.
        6 -> "CreationExtras.Key@${hashCode().toString(16)}<${SavedStateRegistryOwner::class.simpleName}>"
        7 -> "CreationExtras.Key@${hashCode().toString(16)}<${ViewModelStoreOwner::class.simpleName}>"
        8 -> "CreationExtras.Key@${hashCode().toString(16)}<${android.os.Bundle::class.simpleName}>"
        13 -> "SharingStarted.Eagerly"
        14 -> "SharingStarted.Lazily"
        // Unlisted kinds fall back to the default Object string.
        16 -> "ReusedSlotId"
        else -> super.toString()
    }

    companion object {
        private const val TAG = "ProviderManager"

        @JvmField
        var instance: ProviderManager? = null

        @JvmStatic
        fun stateOf(view: View): State {
            // A fully transparent view that is visible is reported as invisible.
            if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                return State.INVISIBLE
            }
            // A view with nonzero alpha, or one that is not VISIBLE, is mapped by its visibility
            // alone.
            return stateOf(view.visibility)
        }

        /**
         * This maps JSSE protocol names to OkHttp's enum, and plain "TLSv1" means 1.0. Any other
         * spelling, including a change of case, throws IllegalArgumentException.
         */
        @JvmStatic
        fun tlsVersionOf(javaName: String): TlsVersion = when (javaName) {
            "TLSv1.3" -> TlsVersion.TLS_1_3
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1" -> TlsVersion.TLS_1_0
            "SSLv3" -> TlsVersion.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        /**
         * Only the three View visibility constants are accepted; any other int throws.
         */
        @JvmStatic
        fun stateOf(visibility: Int): State = when (visibility) {
            View.VISIBLE -> State.VISIBLE
            View.INVISIBLE -> State.INVISIBLE
            View.GONE -> State.GONE
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }

        /**
         * Exact names are checked first, and any string starting with h3, such as "h3-29", maps to
         * HTTP_3. Unknown names throw IOException rather than IllegalArgumentException.
         */
        @JvmStatic
        fun protocolOf(protocol: String): Protocol = when {
            protocol == "http/1.0" -> Protocol.HTTP_1_0
            protocol == "http/1.1" -> Protocol.HTTP_1_1
            protocol == "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
            protocol == "h2" -> Protocol.HTTP_2
            protocol == "spdy/3.1" -> Protocol.SPDY_3
            protocol == "quic" -> Protocol.QUIC
            protocol.startsWith("h3") -> Protocol.HTTP_3
            else -> throw IOException("Unexpected protocol: $protocol")
        }

        /**
         * This returns a new Path with one segment. The moveTo must come first, or lineTo would
         * start at the origin instead of the start point.
         */
        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
