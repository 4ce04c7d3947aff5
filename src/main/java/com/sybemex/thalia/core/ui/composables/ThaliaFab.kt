/*
 * Wraps the Material3 floating action button in the palette's primary-button colours with a plus
 * icon. The caller supplies the click handler and the placement through modifier.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sybemex.thalia.core.ui.LocalThaliaColors

/** The round "+" button that opens the speed dial. */
@Composable
fun ThaliaFab(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = LocalThaliaColors.current
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = c.primaryButtonBg,
        contentColor = c.primaryButtonInk,
    ) {
        // The description gives screen readers a label, since the button shows no text.
        Icon(Icons.Filled.Add, contentDescription = "Actions")
    }
}
