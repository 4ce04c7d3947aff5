/*
 * Renders a settings-style row with a leading icon, a label and an optional description, and a
 * Material switch at the end. The row keeps no state of its own: the caller passes `checked` and
 * must feed the value from `onCheckedChange` back in, or the switch will not move.
 * `thaliaSwitchColors` reads the theme's color tokens, so the switch matches the rest of the
 * palette.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Material `Switch` colors styled to Thalia tokens: brand `navy` track with
 * `canvas` thumb when on, `surface3` track with `canvas` thumb when off. All
 * other colors keep Material's defaults.
 */
@Composable
fun thaliaSwitchColors(): SwitchColors {
    val colors = LocalThaliaColors.current
    return SwitchDefaults.colors(
        checkedThumbColor = colors.canvas,
        checkedTrackColor = colors.navy,
        uncheckedThumbColor = colors.canvas,
        uncheckedTrackColor = colors.surface3,
    )
}

/**
 * Both ways of toggling report the new value through the same `onCheckedChange`: tapping the
 * switch, and tapping the row when `rowClickable` is true. A null `description` or `leadingIcon`
 * leaves that element out entirely rather than saving space for it.
 */
@Composable
fun ToggleRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    description: String? = null,
    leadingIcon: ImageVector? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
    rowClickable: Boolean = false,
) {
    val colors = LocalThaliaColors.current

    // The click target is clipped to a 6.dp rounded shape first, so the press ripple has rounded
    // corners. It is chained before `padding`, so the padded edges also respond to taps. The row
    // sends the inverse of the current `checked` value, so for `checked = true` it reports
    // `false`.
    val clickModifier =
        if (rowClickable) {
            Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable { onCheckedChange(!checked) }
        } else {
            Modifier
        }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .then(clickModifier)
                .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the label text already says what the row
        // controls.
        if (leadingIcon != null) {
            Icon(
                imageVector = leadingIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textSecondary,
            )
        }
        // `weight(1f)` gives the text column all the width the icon and switch leave free, so a
        // long label wraps instead of pushing the switch off the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = label,
                color = colors.textPrimary,
                style =
                    MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
            )
            // The 2.dp gap is added only with a description; otherwise the row is as tall as the
            // label alone.
            if (description != null) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = description,
                    color = colors.textTertiary,
                    style =
                        MaterialTheme.typography.bodySmall.copy(
                            fontSize = 12.sp,
                        ),
                )
            }
        }
        // The switch stays at the trailing edge and takes its on and off colors from
        // `thaliaSwitchColors`.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = thaliaSwitchColors(),
        )
    }
}
