package com.google.android.apps.muzei.api.provider

import android.content.ContentUris
import android.content.Context
import android.net.Uri

/** Reaches the [MuzeiArtProvider] of a source by its authority. */
object ProviderContract {
    /** The action in the intent filter of each source's provider, by which the app finds the sources. */
    const val ACTION_MUZEI_ART_PROVIDER = "com.google.android.apps.muzei.api.MuzeiArtProvider"

    @JvmStatic
    fun getProviderClient(context: Context, authority: String) = ProviderClient(context, authority)
}

class ProviderClient(val context: Context, val authority: String) {
    val contentUri: Uri = Uri.Builder().scheme("content").authority(authority).build()

    /** Adds [artwork] to the source's provider and returns its row's URI. */
    fun publish(artwork: Artwork): Uri? =
        context.contentResolver.insert(contentUri, artwork.toContentValues())
            ?.also { artwork.id = ContentUris.parseId(it) }
}
