/*
 * Builds a 56 dp header inside a Box, so the back button, the title and the trailing slot are each
 * aligned on their own. The title therefore stays centred whatever sits at either side.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleSmall

/**
 * Top bar of [ThaliaScreen]: back arrow at the start, centred title, [trailingSlot] at the end.
 * With no title, no back action and no trailing slot nothing is drawn.
 */
@Composable
fun ThaliaPageHeader(
    title: String,
    onBack: (() -> Unit)? = null,
    trailingSlot: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The early return draws nothing at all, not even the 56 dp height, when there is nothing to
    // show.
    if (title.isEmpty() && onBack == null && trailingSlot == null) return
    val colors = LocalThaliaColors.current
    Box(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp)) {
        if (onBack != null) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textPrimary)
            }
        }
        // An empty title is still composed when a back action or slot exists, leaving just the
        // side controls visible.
        Text(title, color = colors.textPrimary, style = SerifTitleSmall, modifier = Modifier.align(Alignment.Center))
        if (trailingSlot != null) {
            // The slot is wrapped in its own end-aligned Box, which also supplies the BoxScope
            // receiver its type requires.
            Box(Modifier.align(Alignment.CenterEnd)) { trailingSlot() }
        }
    }
}
