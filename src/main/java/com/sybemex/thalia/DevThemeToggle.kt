/*
 * Renders a small tappable circle showing the icon for the current theme mode, and a tap reports
 * the following mode through the callback. The caller stores that value and recomposes with it.
 */
package com.sybemex.thalia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brightness4
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Development-only faded circular button that cycles through [ThemeMode] values
 * (System → Light → Dark → System → …) and calls [onSelect] with the next value.
 */
@Composable
fun DevThemeToggle(
    mode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    // The icon shows the current mode, while next is what a tap sends: with mode Light, the
    // LightMode icon is drawn and a click calls onSelect(Dark). This when has no else branch, so a
    // new ThemeMode case must be mapped here before it compiles.
    val (icon, next) = when (mode) {
        ThemeMode.System -> Icons.Filled.PhoneAndroid to ThemeMode.Light
        ThemeMode.Light  -> Icons.Filled.LightMode    to ThemeMode.Dark
        ThemeMode.Dark   -> Icons.Filled.Brightness4  to ThemeMode.System
    }

    // Modifier order matters here. The navigation-bar insets plus 72dp of bottom padding lift the
    // button clear of the system bar, and clipping before the background and clickable keeps the
    // fill and ripple circular.
    Box(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = 4.dp, bottom = 72.dp)
            .size(32.dp)
            .clip(CircleShape)
            .background(colors.surface1.copy(alpha = 0.85f))
            .border(1.dp, colors.surface3, CircleShape)
            .clickable { onSelect(next) },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector  = icon,
            contentDescription = "Dev theme toggle",
            tint         = colors.textPrimary,
            modifier     = Modifier.size(16.dp),
        )
    }
}
