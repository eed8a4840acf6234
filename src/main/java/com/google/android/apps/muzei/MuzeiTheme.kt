package com.google.android.apps.muzei

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.ColorSwatches.*

private fun swatch(packed: Long) = Color(packed.toULong())

private val LightColors = lightColorScheme(
    primary = swatch(Swatch01),
    onPrimary = swatch(Swatch02),
    primaryContainer = swatch(Swatch03),
    onPrimaryContainer = swatch(Swatch04),
    secondary = swatch(Swatch05),
    onSecondary = swatch(Swatch06),
    secondaryContainer = swatch(Swatch07),
    onSecondaryContainer = swatch(Swatch08),
    tertiary = swatch(Swatch09),
    onTertiary = swatch(Swatch10),
    tertiaryContainer = swatch(Swatch11),
    onTertiaryContainer = swatch(Swatch12),
    error = swatch(Swatch13),
    onError = swatch(Swatch14),
    errorContainer = swatch(Swatch15),
    onErrorContainer = swatch(Swatch16),
    background = swatch(Swatch17),
    onBackground = swatch(Swatch18),
    surface = swatch(Swatch19),
    onSurface = swatch(Swatch20),
    surfaceVariant = swatch(Swatch21),
    onSurfaceVariant = swatch(Swatch22),
    outline = swatch(Swatch23),
    outlineVariant = swatch(Swatch24),
    scrim = swatch(Swatch25),
    inverseSurface = swatch(Swatch26),
    inverseOnSurface = swatch(Swatch27),
    inversePrimary = swatch(Swatch28),
    surfaceDim = swatch(Swatch29),
    surfaceBright = swatch(Swatch30),
    surfaceContainerLowest = swatch(Swatch31),
    surfaceContainerLow = swatch(Swatch32),
    surfaceContainer = swatch(Swatch33),
    surfaceContainerHigh = swatch(Swatch34),
    surfaceContainerHighest = swatch(Swatch35),
)

private val DarkColors = darkColorScheme(
    primary = swatch(Swatch36),
    onPrimary = swatch(Swatch37),
    primaryContainer = swatch(Swatch38),
    onPrimaryContainer = swatch(Swatch39),
    secondary = swatch(Swatch40),
    onSecondary = swatch(Swatch41),
    secondaryContainer = swatch(Swatch42),
    onSecondaryContainer = swatch(Swatch43),
    tertiary = swatch(Swatch44),
    onTertiary = swatch(Swatch45),
    tertiaryContainer = swatch(Swatch46),
    onTertiaryContainer = swatch(Swatch47),
    error = swatch(Swatch48),
    onError = swatch(Swatch49),
    errorContainer = swatch(Swatch50),
    onErrorContainer = swatch(Swatch51),
    background = swatch(Swatch52),
    onBackground = swatch(Swatch53),
    surface = swatch(Swatch54),
    onSurface = swatch(Swatch55),
    surfaceVariant = swatch(Swatch56),
    onSurfaceVariant = swatch(Swatch57),
    outline = swatch(Swatch58),
    outlineVariant = swatch(Swatch59),
    scrim = swatch(Swatch60),
    inverseSurface = swatch(Swatch61),
    inverseOnSurface = swatch(Swatch62),
    inversePrimary = swatch(Swatch63),
    surfaceDim = swatch(Swatch64),
    surfaceBright = swatch(Swatch65),
    surfaceContainerLowest = swatch(Swatch66),
    surfaceContainerLow = swatch(Swatch67),
    surfaceContainer = swatch(Swatch68),
    surfaceContainerHigh = swatch(Swatch69),
    surfaceContainerHighest = swatch(Swatch70),
)

/** The Material 3 theme of the app's Compose screens, light or dark with the system. */
@Composable
fun MuzeiTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
