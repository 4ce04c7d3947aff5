/*
 * Shows a whitespace-separated hash as bordered monospace cells, two per row, in Compose.
 * ChannelHashCells splits the text into groups and pairs them into rows. It hands each group to
 * HashCell, which takes its surface and text colors from LocalThaliaColors. Equal weights give
 * each cell half the row width.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Lays out a channel hash as whitespace-separated cells, two cells per row, with an empty
 * placeholder filling the trailing slot when the group count is odd. Renders nothing if
 * [hash] contains no groups.
 */
@Composable
fun ChannelHashCells(
    hash: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    // Runs of whitespace count as one separator, and the filter drops the empty strings that
    // leading or trailing whitespace produce. For example, " ab  cd ef " becomes ["ab", "cd",
    // "ef"].
    val groups = hash.split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (groups.isEmpty()) return

    // Pairs the groups in order, so ["ab", "cd", "ef"] becomes [["ab", "cd"], ["ef"]]. Only the
    // last row can hold a single group.
    val rows = groups.chunked(2)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight comes from RowScope, and every cell gets the same weight of 1f.
                row.forEach { group ->
                    HashCell(group = group, modifier = Modifier.weight(1f))
                }
                // For odd groups, fill the trailing slot with an empty box.
                if (row.size == 1) Box(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Draws one group centered in a rounded, filled and bordered box whose width comes from the
 * caller's modifier.
 */
@Composable
private fun HashCell(
    group: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    val cellShape = RoundedCornerShape(10.dp)
    // Clipping before the background keeps the fill inside the rounded corners. Padding comes
    // last, so it insets the text within the border.
    Box(
        modifier =
        modifier
            .clip(cellShape)
            .background(colors.surface1)
            .border(1.dp, colors.surface3, cellShape)
            .padding(horizontal = 10.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A monospace font keeps each character the same width.
        Text(
            text = group,
            style =
            MaterialTheme.typography.headlineSmall.copy(
                fontFamily = FontFamily.Monospace,
                fontWeight = FontWeight.Medium,
                fontSize = 22.sp,
                letterSpacing = 0.08.sp,
            ),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
        )
    }
}
