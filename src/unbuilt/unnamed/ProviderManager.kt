package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.Path
import android.net.Uri
import android.os.RemoteException
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import androidx.room.withTransaction
import com.google.android.apps.muzei.room.MuzeiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nurik.roman.muzei.R
import java.io.File
import java.io.IOException

/**
 * The kind byte picks the behaviour of a() and toString(); the other members ignore it.
 */
class ProviderManager(val kind: Byte) : ua0, yy2, c43, wk3, ca0 {

    override fun a(lc: lc3): rt0 = when (kind.toInt()) {
        13 -> wn0(1)
        else -> rv(lc, 7)
    }

    fun accepts(sequence: CharSequence): Boolean = false


    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {}

    override fun toString(): String = when (kind.toInt()) {
        6 -> "CreationExtras.Key@${hashCode().toString(16)}<${lr2.a(lx2::class.java).c()}>"
        7 -> "CreationExtras.Key@${hashCode().toString(16)}<${lr2.a(hu3::class.java).c()}>"
        8 -> "CreationExtras.Key@${hashCode().toString(16)}<${lr2.a(android.os.Bundle::class.java).c()}>"
        13 -> "SharingStarted.Eagerly"
        14 -> "SharingStarted.Lazily"
        16 -> "ReusedSlotId"
        else -> super.toString()
    }

    companion object {
        private const val TAG = "ProviderManager"

        @JvmField
        var instance: ProviderManager? = null

        @JvmStatic
        fun stateOf(view: View): e93 {
            // A fully transparent view that is visible is reported as invisible.
            if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                return e93.INVISIBLE
            }
            return stateOf(view.visibility)
        }

        @JvmStatic
        fun tlsVersionOf(javaName: String): wj3 = when (javaName) {
            "TLSv1.3" -> wj3.TLS_1_3
            "TLSv1.2" -> wj3.TLS_1_2
            "TLSv1.1" -> wj3.TLS_1_1
            "TLSv1" -> wj3.TLS_1_0
            "SSLv3" -> wj3.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        @JvmStatic
        fun stateOf(visibility: Int): e93 = when (visibility) {
            View.VISIBLE -> e93.VISIBLE
            View.INVISIBLE -> e93.INVISIBLE
            View.GONE -> e93.GONE
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }

        @JvmStatic
        fun protocolOf(protocol: String): zm2 = when {
            protocol == "http/1.0" -> zm2.HTTP_1_0
            protocol == "http/1.1" -> zm2.HTTP_1_1
            protocol == "h2_prior_knowledge" -> zm2.H2_PRIOR_KNOWLEDGE
            protocol == "h2" -> zm2.HTTP_2
            protocol == "spdy/3.1" -> zm2.SPDY_3
            protocol == "quic" -> zm2.QUIC
            protocol.startsWith("h3") -> zm2.HTTP_3
            else -> throw IOException("Unexpected protocol: $protocol")
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
