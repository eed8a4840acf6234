package com.google.android.apps.muzei.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.android.apps.muzei.MuzeiTheme
import net.nurik.roman.muzei.R
import unnamed.SortModeMapper
import unnamed.SuspendAction
import unnamed.WallpaperPlatformAdapter

/** The actions of the wallpaper's double tap and three-finger tap. */
class GesturesFragment : Fragment() {
    companion object {
        /** Keys of the gesture actions in the wallpaper preferences: temp, next, view_details or none. */
        const val PREF_DOUBLE_TAP = "double_tap"
        const val PREF_THREE_FINGER_TAP = "three_finger_tap"
        const val DEFAULT_DOUBLE_TAP = "temp"
        const val DEFAULT_THREE_FINGER_TAP = "none"
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        val prefs = WallpaperPlatformAdapter.PREFERENCES.getWallpaperPreferences(requireContext())
        val labels = resources.getStringArray(R.array.gesture_action_labels).toList()
        setContent {
            MuzeiTheme {
                Scaffold(topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.gestures_title)) },
                        navigationIcon = {
                            IconButton(onClick = { SuspendAction(this@GesturesFragment, 23).invoke() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_up))
                            }
                        }
                    )
                }) { padding ->
                    Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
                        GestureSetting(prefs, R.string.gestures_double_tap, PREF_DOUBLE_TAP, DEFAULT_DOUBLE_TAP, labels)
                        GestureSetting(prefs, R.string.gestures_three_finger_tap, PREF_THREE_FINGER_TAP,
                            DEFAULT_THREE_FINGER_TAP, labels)
                    }
                }
            }
        }
    }
}

/** One gesture: its title and a choice of the action labels, stored as the action's key. */
@Composable
private fun GestureSetting(
    prefs: SharedPreferences,
    @StringRes title: Int,
    key: String,
    defaultAction: String,
    labels: List<String>
) {
    var action by remember(key) { mutableStateOf(prefs.getString(key, defaultAction)) }
    val selected = SortModeMapper(labels, 4).invoke(action) as String
    Text(stringResource(title), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
    labels.forEach { label ->
        Row(
            Modifier.fillMaxWidth().selectable(label == selected) {
                action = SortModeMapper(labels, 5).invoke(label) as String
                prefs.edit().putString(key, action).apply()
            }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(selected = label == selected, onClick = null)
            Text(label, Modifier.padding(start = 16.dp))
        }
    }
}
