package com.google.android.apps.muzei

import androidx.fragment.app.Fragment

/** The current artwork: the start destination of the main screen. */
class ArtDetailFragment : Fragment()
