package unnamed

import android.content.Context
import android.content.pm.ProviderInfo
import com.google.android.apps.muzei.tasker.SelectProviderAction
import com.google.android.apps.muzei.tasker.TaskerSettingActivity
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.nurik.roman.muzei.R

/**
 * Collector whose behaviour on each emitted value is selected by [kind].
 */
public class SuspendBlockWrapper(public val owner: kotlin.Any?, public val extra: kotlin.Any?, public val kind: kotlin.Byte) : FlowCollector<kotlin.Any?> {

    public override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            13.toByte() -> {
                val source = this.extra as TaskerSettingActivity
                val collector = this.owner as FlowCollector<kotlin.Any?>
                val providers = value as kotlin.collections.List<*>
                val context: Context = source.context
                val packageManager = context.getPackageManager()
                // The list starts with the default action, and the comparator decides where it
                // ends up after sorting.
                val list = mutableListOf(source.defaultAction)
                for (provider in providers) {
                    val info = provider as ProviderInfo
                    val drawable = info.loadIcon(packageManager)
                    val canvas = source.iconSize
                    drawable.setBounds(0, 0, canvas, canvas)
                    val string = context.getString(R.string.tasker_action_select_provider, info.loadLabel(packageManager))
                    // A provider without an authority throws NullPointerException here and stops
                    // the whole emission.
                    val t = SelectProviderAction(Objects.requireNonNull(info.authority))
                    val packageName = info.packageName
                    list.add(ActionItem(drawable, string, t, packageName))
                }
                val sorted = list.sortedWith(source.actionComparator)
                collector.emit(sorted)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
