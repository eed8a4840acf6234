package com.google.android.apps.muzei.tasker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.apps.muzei.api.provider.ProviderContract
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R
import unnamed.ActionItem
import unnamed.DispatchLambda
import unnamed.SuspendBlockWrapper

/**
 * The Tasker plug-in's settings: lists the actions (next artwork, and selecting each installed
 * source) and returns the chosen one's bundle and blurb to the host.
 */
class TaskerSettingActivity : ComponentActivity() {
    val context get() = this
    val iconSize by lazy { (32 * resources.displayMetrics.density).toInt() }
    val defaultAction by lazy {
        ActionItem(
            ContextCompat.getDrawable(this, R.drawable.ic_next_artwork)!!.mutate().apply {
                setBounds(0, 0, iconSize, iconSize)
                setTint(Color.GRAY)
            },
            getString(R.string.action_next_artwork), NextArtworkAction, null
        )
    }

    /** The next artwork first, then the sources by name. */
    val actionComparator = compareBy<ActionItem>({ it.action != NextArtworkAction }, { it.text })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = object : ArrayAdapter<ActionItem>(this, android.R.layout.simple_list_item_1) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).apply {
                    val item = getItem(position)!!
                    text = item.text
                    compoundDrawablePadding = iconSize / 2
                    setCompoundDrawablesRelative(item.icon, null, null, null)
                }
        }
        val list = ListView(this).apply { id = android.R.id.list }
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)!!
            setResult(RESULT_OK, Intent()
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", DispatchLambda(16).invoke(item) as Bundle)
                .putExtra("com.twofortyfouram.locale.intent.extra.BLURB", item.text))
            finish()
        }
        setContentView(list)
        val providers = flow {
            emit(packageManager.queryIntentContentProviders(Intent(ProviderContract.ACTION_MUZEI_ART_PROVIDER), 0)
                .map { it.providerInfo })
        }
        lifecycleScope.launch {
            flow<Any?> { providers.collect(SuspendBlockWrapper(this, this@TaskerSettingActivity, 13)) }.collect {
                adapter.clear()
                @Suppress("UNCHECKED_CAST")
                adapter.addAll(it as List<ActionItem>)
            }
        }
    }
}
