/*
 * Draws one entry of a single-select list as a card whose selection shows twice, in the radio
 * button and in the border. The parent owns the selection: tapping the card or the radio calls the
 * same onClick. Nothing here changes selected, so the caller must pass the new state back.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape

/**
 * One choice of a single-select list: radio, title with optional [badge], subtitle, and
 * [trailing] content at the end. The selected card gets a navy border.
 */
@Composable
fun RadioOptionCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badge: (@Composable () -> Unit)? = null,
    trailing: @Composable () -> Unit = {},
) {
    val c = LocalThaliaColors.current
    Row(
        modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(c.surface1)
            .border(if (selected) 2.dp else 1.dp, if (selected) c.navy else c.surface3, cardShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The radio receives the same onClick, so tapping the radio itself behaves like tapping
        // the card.
        RadioButton(selected = selected, onClick = onClick, colors = RadioButtonDefaults.colors(selectedColor = c.navy))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, color = c.textPrimary, style = MaterialTheme.typography.titleMedium)
                // A null badge draws nothing and leaves the title alone in its row.
                badge?.invoke()
            }
            Text(subtitle, color = c.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        // trailing defaults to an empty lambda, so callers without trailing content get nothing
        // after the text column, which fills the remaining width.
        trailing()
    }
}
