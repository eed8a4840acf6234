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
import kotlinx.coroutines.flow.FlowCollector
import net.nurik.roman.muzei.R

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : FlowCollector<kotlin.Any?> {

    public override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            1.toByte() -> {
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val provider = value as ProviderInfo?
                var s: String? = null
                // A null provider or a null label emits null rather than skipping the emission.
                if (provider != null) {
                    val sequence = provider.loadLabel((this.extra as Context).getPackageManager())
                    if (sequence != null) {
                        s = sequence.toString()
                    }
                }
                collector.emit(s)
            }
            2.toByte() -> {
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val providers = value as kotlin.collections.List<*>
                val packageManager: PackageManager = (this.extra as Application).getPackageManager()
                val list = ArrayList<com.google.android.apps.muzei.ProviderInfo>(providers.size)
                for (provider in providers) {
                    provider as ProviderInfo
                    val authority = provider.authority
                    val packageName = provider.packageName
                    val label = provider.loadLabel(packageManager).toString()
                    val drawable: Drawable = provider.loadIcon(packageManager)
                    val metaData: BaseBundle? = provider.metaData
                    // A missing metaData bundle or a missing key yields a null component.
                    val setup = metaData?.getString("setupActivity")
                    val setupComponent = if (setup != null) ComponentName(provider.packageName, setup) else null
                    val settingsMetaData: BaseBundle? = provider.metaData
                    val settings = settingsMetaData?.getString("settingsActivity")
                    val settingsComponent = if (settings != null) ComponentName(provider.packageName, settings) else null
                    list.add(com.google.android.apps.muzei.ProviderInfo(authority, packageName, label, null, null, drawable, setupComponent, settingsComponent, false))
                }
                collector.emit(list)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
