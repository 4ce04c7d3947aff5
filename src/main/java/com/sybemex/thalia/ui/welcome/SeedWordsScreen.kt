/*
 * Renders the seed-phrase backup step: a heading, an instruction line, and a framed grid of twelve
 * numbered word slots. All state comes in through parameters, and nothing is held locally. The
 * word count and `inFlight` decide whether the primary button is enabled and what it says.
 * Pressing the button only calls `onWrittenDown`. `WordCell` draws each numbered slot, and
 * `SeedWordsScreen` places them row by row inside a box with four meander corner pieces.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.MeanderCorner
import com.sybemex.thalia.core.ui.composables.MeanderCornerFragment
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Reveal of the freshly generated seed phrase. The user advances with a tap once the
 * words have been written down; the button is enabled only for a full 12-word phrase.
 */
@Composable
fun SeedWordsScreen(
    words: List<String>,
    onWrittenDown: () -> Unit,
    onBack: () -> Unit,
    inFlight: Boolean = false,
    error: String? = null,
) {
    val colors = LocalThaliaColors.current
    val count = words.size
    // Needs exactly 12 words and no save in progress. With 11 or 13 words the button stays
    // disabled; with 12 words and `inFlight` true it is also disabled and reads "Saving…".
    val ready = count == 12 && !inFlight

    // The button spec and `error` are handed to `ThaliaScreen` unchanged, and the grid below
    // becomes its content.
    ThaliaScreen(
        title = "Backup",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            text = if (inFlight) "Saving…" else "I have written them down",
            onClick = onWrittenDown,
            enabled = ready,
        ),
        errorText = error,
    ) {
        Text(
            text = "Write down these words.",
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = "Store these 12 words in a secure offline location. They are the only way to recover your wallet.",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        Spacer(Modifier.height(22.dp))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // These are drawn before the `Column`, so the grid is painted over them. Each is
            // pinned to one corner of the `Box`, whose size follows the padded `Column`.
            MeanderCornerFragment(MeanderCorner.TopLeft, Modifier.align(Alignment.TopStart))
            MeanderCornerFragment(MeanderCorner.TopRight, Modifier.align(Alignment.TopEnd))
            MeanderCornerFragment(MeanderCorner.BottomLeft, Modifier.align(Alignment.BottomStart))
            MeanderCornerFragment(MeanderCorner.BottomRight, Modifier.align(Alignment.BottomEnd))

            // The 18dp and 22dp padding insets the grid from the box edges where the corner
            // fragments sit.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 22.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Six rows of two words; missing words show as empty cells.
                for (row in 0 until 6) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for (col in 0 until 2) {
                            // Row-major order, so words read across and then down. For example,
                            // row 2, col 1 gives index 5, shown as number 6.
                            val index = row * 2 + col
                            // `getOrElse` returns an empty string past the end of the list, so a
                            // short list leaves trailing cells blank but still numbered. Words
                            // after the twelfth are never shown.
                            WordCell(
                                number = index + 1,
                                word = words.getOrElse(index) { "" },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one 44dp-high slot with the number on the left and the word beside it. The caller's
 * modifier comes first in the chain, so the row weight is applied before the height, clip and
 * border.
 */
@Composable
private fun WordCell(
    number: Int,
    word: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = modifier
            .height(44.dp)
            .clip(inputShape)
            .background(colors.surface1)
            .border(1.dp, colors.surface3, inputShape)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = number.toString(),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
            color = colors.textTertiary,
            modifier = Modifier.width(18.dp),
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = word,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textPrimary,
        )
    }
}
