package com.google.android.apps.muzei.settings

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import unnamed.DispatchFunction
import unnamed.LogoState

/** How long the logo takes to draw itself. */
const val LOGO_ANIMATION_MILLIS = 2000L

/** The app's logo, drawing itself when [animate] is set, else shown whole. */
@Composable
fun AnimatedMuzeiLogo(modifier: Modifier, animate: Boolean, onFinished: (() -> Unit)? = null) {
    val logo = remember { LogoState(if (animate) 0f else 1f) }
    val tween = remember { TweenSpec<Float>(LOGO_ANIMATION_MILLIS.toInt()) }
    LaunchedEffect(animate) {
        if (animate) {
            logo.progress.animateTo(1f, tween)
            onFinished?.invoke()
        } else {
            logo.progress.snapTo(1f)
        }
    }
    Spacer(modifier.drawWithCache { DispatchFunction(logo, tween, 4).invoke(this) as DrawResult })
}
