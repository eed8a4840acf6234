package com.google.android.apps.muzei.single

import android.os.ParcelFileDescriptor
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.google.android.apps.muzei.sync.ProviderManager

/** The source `com.google.android.apps.muzei.single`: the one image set by the user. */
class SingleArtProvider : MuzeiArtProvider() {
    override fun onLoadRequested(initial: Boolean) = Unit

    override fun openFile(artwork: Artwork): ParcelFileDescriptor =
        ParcelFileDescriptor.open(ProviderManager.getSingleFile(context!!), ParcelFileDescriptor.MODE_READ_ONLY)
}
