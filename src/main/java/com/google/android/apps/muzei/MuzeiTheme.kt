/*
 * Defines the app's two Material 3 colour schemes and the MuzeiTheme composable that applies them.
 * Every role in LightColors and DarkColors comes from a packed Long in ColorSwatches through
 * swatch. Both schemes set the same roles, so a screen can read any of them under either theme.
 * MuzeiTheme picks the dark set when darkTheme is true, and by default that follows the system
 * setting.
 */
package com.google.android.apps.muzei

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.ColorSwatches.*

private fun swatch(packed: Long) = Color(packed.toULong())

/**
 * swatch reads each Long as Compose's packed colour, not as an ARGB int; for example, opaque sRGB
 * white is 0xFFFFFFFF00000000. Any role not given here keeps lightColorScheme's default.
 */
private val LightColors = lightColorScheme(
    primary = swatch(LightPrimary),
    onPrimary = swatch(LightOnPrimary),
    primaryContainer = swatch(LightPrimaryContainer),
    onPrimaryContainer = swatch(LightOnPrimaryContainer),
    secondary = swatch(LightSecondary),
    onSecondary = swatch(LightOnSecondary),
    secondaryContainer = swatch(LightSecondaryContainer),
    onSecondaryContainer = swatch(LightOnSecondaryContainer),
    tertiary = swatch(LightTertiary),
    onTertiary = swatch(LightOnTertiary),
    tertiaryContainer = swatch(LightTertiaryContainer),
    onTertiaryContainer = swatch(LightOnTertiaryContainer),
    error = swatch(LightError),
    onError = swatch(LightOnError),
    errorContainer = swatch(LightErrorContainer),
    onErrorContainer = swatch(LightOnErrorContainer),
    background = swatch(LightBackground),
    onBackground = swatch(LightOnBackground),
    surface = swatch(LightSurface),
    onSurface = swatch(LightOnSurface),
    surfaceVariant = swatch(LightSurfaceVariant),
    onSurfaceVariant = swatch(LightOnSurfaceVariant),
    outline = swatch(LightOutline),
    outlineVariant = swatch(LightOutlineVariant),
    scrim = swatch(LightScrim),
    inverseSurface = swatch(LightInverseSurface),
    inverseOnSurface = swatch(LightInverseOnSurface),
    inversePrimary = swatch(LightInversePrimary),
    surfaceDim = swatch(LightSurfaceDim),
    surfaceBright = swatch(LightSurfaceBright),
    surfaceContainerLowest = swatch(LightSurfaceContainerLowest),
    surfaceContainerLow = swatch(LightSurfaceContainerLow),
    surfaceContainer = swatch(LightSurfaceContainer),
    surfaceContainerHigh = swatch(LightSurfaceContainerHigh),
    surfaceContainerHighest = swatch(LightSurfaceContainerHighest),
)

/**
 * Role for role the same as the light scheme, but from the Dark values, and any role not given
 * keeps darkColorScheme's default.
 */
private val DarkColors = darkColorScheme(
    primary = swatch(DarkPrimary),
    onPrimary = swatch(DarkOnPrimary),
    primaryContainer = swatch(DarkPrimaryContainer),
    onPrimaryContainer = swatch(DarkOnPrimaryContainer),
    secondary = swatch(DarkSecondary),
    onSecondary = swatch(DarkOnSecondary),
    secondaryContainer = swatch(DarkSecondaryContainer),
    onSecondaryContainer = swatch(DarkOnSecondaryContainer),
    tertiary = swatch(DarkTertiary),
    onTertiary = swatch(DarkOnTertiary),
    tertiaryContainer = swatch(DarkTertiaryContainer),
    onTertiaryContainer = swatch(DarkOnTertiaryContainer),
    error = swatch(DarkError),
    onError = swatch(DarkOnError),
    errorContainer = swatch(DarkErrorContainer),
    onErrorContainer = swatch(DarkOnErrorContainer),
    background = swatch(DarkBackground),
    onBackground = swatch(DarkOnBackground),
    surface = swatch(DarkSurface),
    onSurface = swatch(DarkOnSurface),
    surfaceVariant = swatch(DarkSurfaceVariant),
    onSurfaceVariant = swatch(DarkOnSurfaceVariant),
    outline = swatch(DarkOutline),
    outlineVariant = swatch(DarkOutlineVariant),
    scrim = swatch(DarkScrim),
    inverseSurface = swatch(DarkInverseSurface),
    inverseOnSurface = swatch(DarkInverseOnSurface),
    inversePrimary = swatch(DarkInversePrimary),
    surfaceDim = swatch(DarkSurfaceDim),
    surfaceBright = swatch(DarkSurfaceBright),
    surfaceContainerLowest = swatch(DarkSurfaceContainerLowest),
    surfaceContainerLow = swatch(DarkSurfaceContainerLow),
    surfaceContainer = swatch(DarkSurfaceContainer),
    surfaceContainerHigh = swatch(DarkSurfaceContainerHigh),
    surfaceContainerHighest = swatch(DarkSurfaceContainerHighest),
)

/** The Material 3 theme of the app's Compose screens, light or dark with the system. */
@Composable
fun MuzeiTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Both schemes are built once and shared by every call. A change of darkTheme recomposes with
    // the other scheme.
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
