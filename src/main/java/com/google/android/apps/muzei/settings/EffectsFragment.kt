package com.google.android.apps.muzei.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.apps.muzei.MuzeiTheme
import kotlinx.coroutines.launch
import net.nurik.roman.muzei.R
import unnamed.ComposeLambdas
import unnamed.MappingCallback
import unnamed.SettingsComposable
import unnamed.SuspendAction
import unnamed.WallpaperPlatformAdapter
import unnamed.preferenceValues

/** The largest blur, dim and grey amounts the sliders set; every amount starts at 0. */
const val MAX_BLUR_AMOUNT = 500
const val MAX_DIM_AMOUNT = 255
const val MAX_GREY_AMOUNT = 500

/**
 * The wallpaper effects: a pager of the home screen and the lock screen, each with its blur, dim
 * and grey sliders.
 */
class EffectsFragment : Fragment() {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        val prefs = WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(requireContext())
        setContent {
            MuzeiTheme {
                val pagerState = rememberPagerState { 2 }
                val scope = rememberCoroutineScope()
                Scaffold(topBar = {
                    Column {
                        TopAppBar(
                            title = { Text(stringResource(R.string.effects_title)) },
                            navigationIcon = {
                                IconButton(onClick = ::done) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up))
                                }
                            }
                        )
                        TabRow(selectedTabIndex = pagerState.currentPage) {
                            listOf(R.string.effects_home_screen, R.string.effects_lock_screen).forEachIndexed { page, title ->
                                Tab(
                                    selected = pagerState.currentPage == page,
                                    onClick = { scope.launch { pagerState.animateScrollToPage(page) } },
                                    text = { Text(stringResource(title)) }
                                )
                            }
                        }
                    }
                }) { padding ->
                    ComposeLambdas(pagerState, prefs, 3).invoke(padding, currentComposer, 0)
                }
            }
        }
    }

    /** Opened for a result, the screen ends with RESULT_OK; otherwise it goes back. */
    private fun done() {
        if (requireActivity().callingActivity != null) {
            SuspendAction(this, 17).invoke()
        } else {
            findNavController().navigateUp()
        }
    }
}

/** The pager of the effects screen, one page per screen. */
@Composable
internal fun EffectsPager(
    state: PagerState,
    modifier: Modifier,
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    HorizontalPager(state, modifier, pageContent = pageContent)
}

/** The blur, dim and grey sliders of one screen, bound to its three keys. */
@Composable
fun EffectSettings(
    prefs: SharedPreferences,
    blurKey: String,
    dimKey: String,
    greyKey: String,
    modifier: Modifier
) {
    // The home keys read through getters 12, 14 and 16, the lock ones through 13, 15 and 17.
    val lock = if (blurKey == "blur_amount") 0 else 1
    Column(modifier.padding(16.dp)) {
        EffectSlider(prefs, R.string.effects_blur, blurKey, 250, MAX_BLUR_AMOUNT, 12 + lock, 1)
        EffectSlider(prefs, R.string.effects_dim, dimKey, 128, MAX_DIM_AMOUNT, 14 + lock, 2)
        EffectSlider(prefs, R.string.effects_grey, greyKey, 0, MAX_GREY_AMOUNT, 16 + lock, 3)
    }
}

@Composable
private fun EffectSlider(
    prefs: SharedPreferences,
    @StringRes label: Int,
    key: String,
    defaultValue: Int,
    max: Int,
    getter: Int,
    mapping: Int
) {
    @Suppress("UNCHECKED_CAST")
    val read = SettingsComposable(getter.toByte()) as (SharedPreferences, String, Int) -> Int
    val amount by remember(prefs, key) { prefs.preferenceValues(key, defaultValue, read) }
        .collectAsState(read(prefs, key, defaultValue))
    val save = MappingCallback({ value -> prefs.edit().putInt(key, value as Int).apply() }, mapping.toByte())
    Text(stringResource(label), Modifier.padding(top = 16.dp))
    Slider(
        value = amount.toFloat(),
        onValueChange = { save.invoke(it) },
        valueRange = 0f..max.toFloat()
    )
}
