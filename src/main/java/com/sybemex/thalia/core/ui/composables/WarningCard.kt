/*
 * Draws a full-width warning panel: a round "!" chip beside one block of two-style text, coloured
 * by a light or dark palette picked from the theme's isDark flag. WarningCard chooses the palette
 * and lays out the row, and warningAnnotated builds the styled string that the text element shows.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Holds the four panel colours so each theme can swap them as one unit.
 */
private data class WarningCardPalette(
    val panelBg: Color,
    val panelBorder: Color,
    val leadColor: Color,
    val bodyColor: Color,
)

private val WarningCardPaletteLight = WarningCardPalette(
    panelBg = Color(0xFFF5E8D8),
    panelBorder = Color(0xFFE8D4A0),
    leadColor = Color(0xFF3A2E14),
    bodyColor = Color(0xFF5A4A2A),
)

private val WarningCardPaletteDark = WarningCardPalette(
    panelBg = Color(0xFF3A2E14),
    panelBorder = Color(0xFF5A4A2A),
    leadColor = Color(0xFFFBE6BE),
    bodyColor = Color(0xFFF0D9B0),
)

/**
 * Alert block — solid sec-singlesig "!" chip, 1dp border, two-tone text.
 */
@Composable
fun WarningCard(
    lead: String,
    body: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    val palette = if (colors.isDark) WarningCardPaletteDark else WarningCardPaletteLight
    /**
     * Positional destructuring follows the constructor's field order, so reordering the fields of
     * WarningCardPalette would silently swap colours here.
     */
    val (panelBg, panelBorder, leadColor, bodyColor) = palette

    /**
     * The clip, background and border share one 10dp rounded shape so the fill stays inside the
     * drawn outline; padding comes last so the content sits inset from the border.
     */
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(panelBg)
            .border(1.dp, panelBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The chip takes its fill from the theme's secSinglesig colour, not from the palette, in
        // both light and dark modes.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(colors.secSinglesig),
            contentAlignment = Alignment.Center,
        ) {
            // The glyph colour is fixed and stays the same whichever palette is in use.
            Text(
                text = "!",
                color = Color(0xFF1A1A1A),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
        Text(
            text = warningAnnotated(lead, body, leadColor, bodyColor),
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
        )
    }
}

// Semi-bold lead, always followed by a single space, then the body text.
private fun warningAnnotated(
    lead: String,
    body: String,
    leadColor: Color,
    bodyColor: Color,
): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = leadColor, fontWeight = FontWeight.SemiBold)) {
        append(lead)
        // For lead "Warning:" and body "Check this" the result is "Warning: Check this"; an empty
        // lead still yields one leading space, and the added space carries the semi-bold span.
        if (!lead.endsWith(" ")) append(" ")
    }
    // The body is appended as given, with no trimming.
    withStyle(SpanStyle(color = bodyColor)) { append(body) }
}
