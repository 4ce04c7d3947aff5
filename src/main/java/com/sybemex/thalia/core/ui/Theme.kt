/*
 * Picks a light or dark palette from a ThemeMode and publishes it two ways: through
 * LocalThaliaColors for the app's own color tokens, and mapped onto a Material3 color scheme so
 * stock components match. The system bar style gets the same resolved dark flag before the content
 * is composed inside both providers.
 */
package com.sybemex.thalia.core.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode

/**
 * The current [ThaliaColors] palette; falls back to the light palette outside [ThaliaTheme].
 */
val LocalThaliaColors: ProvidableCompositionLocal<ThaliaColors> =
    staticCompositionLocalOf { thaliaColorsLight }

/**
 * App-wide theme wrapper. Provides [ThaliaColors] via a custom [LocalThaliaColors] composition
 * local and bridges the same palette into Material3 [MaterialTheme.colorScheme].
 *
 * [themeMode] selects the Dark or Light palette; [ThemeMode.System] follows the system setting.
 */
@Composable
fun ThaliaTheme(
    themeMode: ThemeMode = ThemeMode.System,
    content: @Composable () -> Unit,
) {
    // System defers to isSystemInDarkTheme(). Dark and Light fix the result whatever the device
    // setting is.
    val darkTheme = when (themeMode) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Dark -> true
        ThemeMode.Light -> false
    }

    // The Material scheme below is built from this same palette, so LocalThaliaColors and
    // MaterialTheme.colorScheme agree.
    val thaliaColors = if (darkTheme) thaliaColorsDark else thaliaColorsLight

    // Both branches pass identical mappings. The branch only decides which Material defaults fill
    // the roles not set here, such as tertiary.
    val materialColorScheme = if (darkTheme) {
        darkColorScheme(
            primary = thaliaColors.navy,
            onPrimary = thaliaColors.textInverse,
            secondary = thaliaColors.gold,
            onSecondary = thaliaColors.textInverse,
            background = thaliaColors.canvas,
            onBackground = thaliaColors.textPrimary,
            surface = thaliaColors.surface1,
            onSurface = thaliaColors.textPrimary,
            surfaceVariant = thaliaColors.surface2,
            error = thaliaColors.error,
            outline = thaliaColors.surface3,
        )
    } else {
        lightColorScheme(
            primary = thaliaColors.navy,
            onPrimary = thaliaColors.textInverse,
            secondary = thaliaColors.gold,
            onSecondary = thaliaColors.textInverse,
            background = thaliaColors.canvas,
            onBackground = thaliaColors.textPrimary,
            surface = thaliaColors.surface1,
            onSurface = thaliaColors.textPrimary,
            surfaceVariant = thaliaColors.surface2,
            error = thaliaColors.error,
            outline = thaliaColors.surface3,
        )
    }

    // Receives the resolved flag rather than themeMode, so System mode follows the current device
    // setting here too.
    ApplySystemBarStyle(darkTheme = darkTheme)

    // LocalThaliaColors is static, so a palette change recomposes everything under this provider,
    // not only its readers.
    CompositionLocalProvider(LocalThaliaColors provides thaliaColors) {
        MaterialTheme(
            colorScheme = materialColorScheme,
            typography = ThaliaTypography(),
            shapes = thaliaShapes,
            content = content,
        )
    }
}
