package com.google.android.apps.muzei.api

import android.net.Uri

/** The contract between the app and the apps that read its artwork. */
object MuzeiContract {
    const val AUTHORITY = "com.google.android.apps.muzei"

    object Artwork {
        /** The current artwork, `content://com.google.android.apps.muzei/artwork`. */
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/artwork")
    }
}
