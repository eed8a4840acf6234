package com.google.android.apps.muzei.tasker

import android.os.Bundle

/** What the Tasker plug-in does when it fires; its bundle is what the host stores for it. */
sealed class TaskerAction {
    abstract fun toBundle(): Bundle

    companion object {
        const val EXTRA_ACTION = "com.google.android.apps.muzei.TASKER_ACTION"
        const val EXTRA_PROVIDER_NAME = "com.google.android.apps.muzei.PROVIDER_NAME"
    }
}

data class SelectProviderAction(val authority: String) : TaskerAction() {
    override fun toBundle() = Bundle().apply {
        putString(EXTRA_ACTION, "select_provider")
        putString(EXTRA_PROVIDER_NAME, authority)
    }
}

object NextArtworkAction : TaskerAction() {
    override fun toBundle() = Bundle().apply { putString(EXTRA_ACTION, "next_artwork") }
}

/** A "select_provider" bundle without its source. */
object InvalidAction : TaskerAction() {
    override fun toBundle() = Bundle()
}
