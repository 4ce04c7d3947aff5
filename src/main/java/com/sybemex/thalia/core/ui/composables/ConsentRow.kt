/*
 * Draws a consent line as a checkbox beside its sentence, tinted from the current Thalia palette.
 * The one optional callback decides whether the whole row is interactive: when present it becomes
 * both the row's click handler and the checkbox's change handler. Nothing here flips the tick, so
 * the caller must pass the new state back through checked.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * A checkbox with its consent sentence. Without [onToggle] the row is read-only; with it, a tap
 * anywhere on the row toggles.
 */
@Composable
fun ConsentRow(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (() -> Unit)? = null,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onToggle != null) Modifier.clickable(onClick = onToggle) else Modifier),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onToggle?.let { toggle -> { _: Boolean -> toggle() } },
            colors = CheckboxDefaults.colors(checkedColor = colors.navy, uncheckedColor = colors.textTertiary),
        )
        Text(text, color = colors.textPrimary, style = MaterialTheme.typography.bodyMedium)
    }
}
