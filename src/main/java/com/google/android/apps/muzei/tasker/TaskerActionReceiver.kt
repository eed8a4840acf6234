package com.google.android.apps.muzei.tasker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ProviderCoroutine

/** The Tasker host fires the plug-in's action: select a source or move to the next artwork. */
class TaskerActionReceiver : BroadcastReceiver() {
    @OptIn(DelicateCoroutinesApi::class)
    override fun onReceive(context: Context, intent: Intent) {
        val result = goAsync()
        GlobalScope.launch {
            try {
                ProviderCoroutine(intent, context.applicationContext, 6).invoke(this)
            } finally {
                result.finish()
            }
        }
    }
}
