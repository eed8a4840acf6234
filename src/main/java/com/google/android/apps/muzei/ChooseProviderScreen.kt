/*
 * Draws the source chooser with Material 3: a top bar with a clickable title and an up button,
 * over an adaptive staggered grid of cards. ChooseProviderScreen marks the entry whose authority
 * equals selectedAuthority and colours that card with the highlight. It hands each cell's content
 * to ChooseProviderItems. ChooseProviderItem lays out one source and, only when it is selected,
 * its settings and browse buttons. Colours travel as packed Long values, made by highlightOf and
 * unpacked with Color(toULong()).
 */
package com.google.android.apps.muzei

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import net.nurik.roman.muzei.R
import unnamed.SettingsComposable

/** The padding around the chooser's grid. */
val ChooserPadding = PaddingValues(8.dp)

/** The colour that marks the selected source. */
fun highlightOf(colorScheme: ColorScheme): Long = colorScheme.secondaryContainer.value.toLong()

/** The chooser: a bar with the way up, and the grid of sources. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseProviderScreen(
    providers: ArrayList<ProviderInfo>,
    modifier: Modifier?,
    contentPadding: PaddingValues,
    highlight: Long,
    onNavigateUp: () -> Unit,
    selectedAuthority: String?,
    onTitleClick: () -> Unit,
    onClick: (ProviderInfo) -> Unit,
    onLongClick: (ProviderInfo) -> Unit,
    onSettingsClick: (ProviderInfo) -> Unit,
    onBrowseClick: (ProviderInfo) -> Unit,
) {
    // A null modifier means the plain Modifier.
    Scaffold(modifier ?: Modifier, topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.choose_provider_title), Modifier.clickable(onClick = onTitleClick)) },
            navigationIcon = {
                IconButton(onClick = onNavigateUp) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up))
                }
            }
        )
    }) { padding ->
        val entries = ArrayList(providers.map { it.copy(selected = it.authority == selectedAuthority) })
        // The item content gets the marked copies, so each entry's selected flag matches
        // selectedAuthority while the caller's list is left as it was.
        val itemContent = ChooseProviderItems(entries, onClick, onLongClick, onSettingsClick, onBrowseClick)
        // Unpacks the highlight, reversing highlightOf's value.toLong().
        val highlightColor = Color(highlight.toULong())
        // Columns are at least 200 dp wide. For example, 600 dp of available width fits three
        // columns, but 399 dp fits only one.
        LazyVerticalStaggeredGrid(
            StaggeredGridCells.Adaptive(200.dp),
            Modifier.padding(padding).fillMaxSize(),
            contentPadding = contentPadding,
        ) {
            // One card per entry, keyed by position only.
            items(entries.size) { index ->
                Card(
                    Modifier.padding(4.dp),
                    colors = if (entries[index].selected) CardDefaults.cardColors(containerColor = highlightColor)
                    else CardDefaults.cardColors()
                ) {
                    // The card's content is the item content for this index, with the grid item
                    // scope as its receiver.
                    itemContent.invoke(this@items, index)
                }
            }
        }
    }
}

/** One source: its icon, title and description; its settings and browsing under them. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChooseProviderItem(
    provider: ProviderInfo,
    modifier: Modifier?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBrowseClick: () -> Unit,
) {
    // Click and long press cover the whole column, and the padding sits inside the clickable area.
    Column((modifier ?: Modifier).combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(12.dp)) {
        Row {
            // The drawable is rasterised at 48 by 48 pixels on each composition and drawn at 48
            // dp, so it scales up on dense screens.
            Image(provider.icon.toBitmap(48, 48).asImageBitmap(), null, Modifier.size(48.dp))
            Text(provider.title, Modifier.padding(start = 12.dp), style = MaterialTheme.typography.titleMedium)
        }
        val description = provider.description
        // A null, empty or blank description shows nothing.
        if (!description.isNullOrBlank()) {
            Text(description, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodyMedium)
        }
        // Only the selected source offers its settings and browsing.
        if (provider.selected) {
            Row {
                // Settings appear only when the source has a settings activity. Browsing always
                // appears.
                if (provider.settingsActivity != null) {
                    TextButton(onClick = onSettingsClick) { SettingsComposable(4).invoke(this, currentComposer, 0) }
                }
                TextButton(onClick = onBrowseClick) { SettingsComposable(5).invoke(this, currentComposer, 0) }
            }
        }
    }
}
