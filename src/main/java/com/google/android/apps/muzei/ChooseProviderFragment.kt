/*
 * Hosts the source chooser in Compose. onCreate copies each value of the database's current source
 * into the Compose state currentProvider, observed with the fragment's lifecycle. onCreateView
 * returns a ComposeView whose content ProviderChooserLambda builds from this fragment.
 */
package com.google.android.apps.muzei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.android.apps.muzei.room.MuzeiDatabase
import com.google.android.apps.muzei.room.Provider
import unnamed.ProviderChooserLambda

/** The art sources to choose from, with their setup, settings and browsing. */
class ChooseProviderFragment : Fragment() {
    /** The selected source. */
    val currentProvider = mutableStateOf<Provider?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment, not its view, so the state keeps updating across view
        // recreation until the fragment is destroyed.
        MuzeiDatabase.getInstance(requireContext()).providerDao().currentProvider.observe(this) {
            currentProvider.value = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            ProviderChooserLambda(this@ChooseProviderFragment, 0).invoke(currentComposer, 0)
        }
    }
}
