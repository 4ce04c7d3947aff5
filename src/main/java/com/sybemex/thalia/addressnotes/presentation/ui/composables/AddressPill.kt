/*
 * Draws a compact, rounded row that shows a short address string behind a small icon, using theme
 * colors taken from the composition. The only input is the text, plus an optional modifier that
 * callers can chain onto the pill.
 */
package com.sybemex.thalia.addressnotes.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * A rounded, soft-navy pill identifying an address by its short form.
 *
 * Colors come from [LocalThaliaColors]: the surface is `navySoft`, the text and
 * leading bolt icon are `navy`. The rendered text is [addressShort] in a
 * monospace, semi-bold style.
 */
@Composable
internal fun AddressPill(
    addressShort: String,
    modifier: Modifier = Modifier,
) {
    // Reading the colors from the composition local means the pill follows whichever theme
    // provider wraps it.
    val colors = LocalThaliaColors.current
    // The caller's modifier comes first, so its size or padding sits outside the pill. Clipping
    // before the background keeps the fill rounded, and padding after it keeps the colored area
    // around the content.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colors.navySoft)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, so screen readers announce only
        // the address text.
        Icon(
            imageVector = Icons.Filled.Bolt,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = colors.navy,
        )
        Spacer(Modifier.width(8.dp))
        // Copying bodySmall keeps the theme's other text attributes, while the font size is pinned
        // to 12sp whatever the theme sets.
        Text(
            text = addressShort,
            color = colors.navy,
            style = MaterialTheme.typography.bodySmall.copy(
                fontFamily = FontFamily.Monospace,
                fontWeight = FontWeight.SemiBold,
                fontSize = 12.sp,
            ),
        )
    }
}
