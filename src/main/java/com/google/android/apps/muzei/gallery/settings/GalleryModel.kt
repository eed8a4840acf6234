/*
 * Exposes the chosen photos as a paged flow: the Pager loads pages of 24 from a PagingSource its
 * factory builds, and cachedIn keeps loaded pages in viewModelScope so later collectors share
 * them.
 */
package com.google.android.apps.muzei.gallery.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.google.android.apps.muzei.gallery.ChosenPhoto
import kotlinx.coroutines.flow.Flow
import unnamed.SuspendAction

/** The chosen photos, newest first, in pages. */
class GalleryModel(application: Application) : AndroidViewModel(application) {
    @Suppress("UNCHECKED_CAST")
    val photos: Flow<PagingData<ChosenPhoto>> = Pager(PagingConfig(pageSize = 24)) {
        // The factory has to return a new PagingSource on each call, because Paging does not reuse
        // one once it is invalidated.
        SuspendAction(application, 22.toByte()).invoke() as PagingSource<Int, ChosenPhoto>
    }.flow.cachedIn(viewModelScope)
}
