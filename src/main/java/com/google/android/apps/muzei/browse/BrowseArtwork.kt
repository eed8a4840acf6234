package com.google.android.apps.muzei.browse

import android.net.Uri

/** One artwork of a browsed source: its URI in the source's provider and its texts. */
class BrowseArtwork(val imageUri: Uri) {
    var providerAuthority: String? = null
    var title: String? = null
    var byline: String? = null
    var attribution: String? = null
}
