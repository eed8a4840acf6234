/*
 * Renders one grid item per provider index, binding each provider to its four callbacks.
 */
package com.google.android.apps.muzei

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Holds the provider list and callbacks, each of which is given the provider whose item was acted
 * on.
 */
internal class ChooseProviderItems(
    val items: ArrayList<ProviderInfo>,
    val onClick: (ProviderInfo) -> Unit,
    val onLongClick: (ProviderInfo) -> Unit,
    val onSettingsClick: (ProviderInfo) -> Unit,
    val onBrowseClick: (ProviderInfo) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        index: Int,
    ) {
        // An index outside items throws.
        val provider = items[index]
        // Each bound lambda is remembered per callback and provider, so recomposition reuses it
        // until either changes.
        ChooseProviderItem(
            provider,
            null,
            onClick = remember(onClick, provider) { { onClick(provider) } },
            onLongClick = remember(onLongClick, provider) { { onLongClick(provider) } },
            onSettingsClick = remember(onSettingsClick, provider) { { onSettingsClick(provider) } },
            onBrowseClick = remember(onBrowseClick, provider) { { onBrowseClick(provider) } },
        )
    }
}
