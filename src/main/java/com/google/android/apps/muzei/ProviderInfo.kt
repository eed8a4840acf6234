package com.google.android.apps.muzei

import android.content.ComponentName
import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * An entry of the source chooser: an installed source (or the store's "Get more sources"), its
 * label, description, icon, latest artwork and the activities that set it up or change its settings.
 */
data class ProviderInfo(
    @JvmField val authority: String,
    @JvmField val packageName: String,
    @JvmField val title: String,
    @JvmField val description: String?,
    @JvmField val currentArtworkUri: Uri?,
    @JvmField val icon: Drawable,
    @JvmField val setupActivity: ComponentName?,
    @JvmField val settingsActivity: ComponentName?,
    @JvmField val selected: Boolean,
)
