/*
 * Draws a Compose screen for replacing a stuck transaction with a higher-fee one. Every amount,
 * rate and label arrives as a preformatted string, so nothing here computes fees. FeeBumpScreen
 * holds the only local state, the index of the selected option. It stacks a hero card, a radio
 * list of options, a Replace-by-Fee explanation and a summary card inside ThaliaScreen. User
 * actions leave only through the callbacks: back, replace with the selected option, and "Keep
 * waiting", which calls onCancel.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.PillEmphasis
import com.sybemex.thalia.core.ui.composables.RadioOptionCard
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * FeeBumpScreen — RBF replacement flow for a stuck broadcast.
 */
@Composable
public fun FeeBumpScreen(
    stuckAmountBtc: String,
    stuckRecipient: String,
    stuckFiat: String,
    originalFeeRate: String,
    mempoolFloor: String,
    stuckDurationLabel: String,
    options: List<FeeBumpOption>,
    summaryRows: List<Pair<String, String>>,
    onBack: () -> Unit,
    onReplace: (FeeBumpOption) -> Unit,
    onCancel: () -> Unit,
) {
    // Colors come from the composition local; each private card reads its own copy instead of
    // taking them as parameters.
    val colors = LocalThaliaColors.current
    // Starts on the first option flagged recommended. indexOfFirst gives -1 when none is flagged,
    // so that case falls back to 0; for example, flags [false, true, true] give 1. The state is
    // keyed on options, so a new list starts again from its own recommended option.
    var selectedIdx by remember(options) { mutableIntStateOf(options.indexOfFirst { it.recommended }.coerceAtLeast(0)) }

    // The primary action uses getOrNull so that an empty option list does nothing. In that case
    // selectedIdx is 0, coerced up from -1, and getOrNull(0) on an empty list is null, so
    // onReplace is never called.
    ThaliaScreen(
        title = "Speed up",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            text = "Replace transaction",
            onClick = { options.getOrNull(selectedIdx)?.let(onReplace) },
            variant = ButtonVariant.Primary,
        ),
        footerSlot = {
            Text(
                text = "Keep waiting",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCancel)
                    .padding(8.dp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
            )
        },
        footerHorizontalPadding = 20.dp,
    ) {
        // The hero card gets the stuck-transaction strings unchanged, and its only styling input
        // is the duration label.
        StuckTxHeroCard(
            stuckAmountBtc = stuckAmountBtc,
            stuckRecipient = stuckRecipient,
            stuckFiat = stuckFiat,
            originalFeeRate = originalFeeRate,
            mempoolFloor = mempoolFloor,
            stuckDurationLabel = stuckDurationLabel,
        )

        Spacer(Modifier.height(16.dp))

        SectionLabel("REPLACE WITH HIGHER FEE")
        Spacer(Modifier.height(8.dp))
        // Selection is tracked by position, not by option value. The index i both marks which card
        // is selected and decides spacing: n options get n-1 spacers, only between cards. Because
        // the state is keyed on options, a new list cannot leave a stale index pointing past its
        // end.
        options.forEachIndexed { i, opt ->
            if (i > 0) Spacer(Modifier.height(8.dp))
            RadioOptionCard(
                title = opt.label,
                subtitle = "${opt.timing} · ${opt.rate}",
                selected = i == selectedIdx,
                onClick = { selectedIdx = i },
                badge = if (opt.recommended) {
                    {
                        // The badge lambda is built only for options flagged recommended; every
                        // other option passes null.
                        Pill(
                            text = "RECOMMENDED",
                            background = colors.success,
                            foreground = colors.primaryButtonInk,
                            emphasis = PillEmphasis.Strong,
                        )
                    }
                } else {
                    null
                },
                trailing = {
                    Column(horizontalAlignment = Alignment.End) {
                        // The trailing column shows the option's extra fiat cost above the small
                        // "additional" caption, right-aligned by the Column's End alignment.
                        Text(
                            text = opt.extraFiat,
                            color = colors.navy,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
                        )
                        Text(
                            text = "additional",
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                        )
                    }
                },
            )
        }

        Spacer(Modifier.height(16.dp))

        // Info callout
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colors.surface2)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier order matters for this round icon. Clipping before background fills an 18dp
            // circle, and the border takes CircleShape separately so the outline is also round.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(colors.navySoft)
                    .border(1.dp, colors.navy, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "i",
                    color = colors.navy,
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic, fontSize = 12.sp),
                )
            }
            // Title and explanation stack vertically inside the Row, so long text wraps beside the
            // icon rather than below it.
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = "Replace-by-Fee",
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
                )
                Text(
                    text = "— a new transaction with the same outputs replaces the old one. The original becomes invalid; only the new fee applies.",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // The summary rows are passed straight through; their order decides which row is
        // emphasized.
        FeeBumpSummaryCard(summaryRows = summaryRows)
    }
}

/**
 * Shows the stuck transaction: a status line with the duration, the amount in large type,
 * recipient and fiat value, then two fee-rate rows for comparison.
 */
@Composable
private fun StuckTxHeroCard(
    stuckAmountBtc: String,
    stuckRecipient: String,
    stuckFiat: String,
    originalFeeRate: String,
    mempoolFloor: String,
    stuckDurationLabel: String,
) {
    val colors = LocalThaliaColors.current
    // The same cardShape is used for clip and border, so the fill and the 1dp outline follow the
    // same corners. Padding comes last, so it insets the content rather than the background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface1)
            .border(1.dp, colors.surface3, cardShape)
            .padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 6dp dot and the status text share colors.secSinglesig, so the dot reads as part
            // of the label.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(colors.secSinglesig),
            )
            // The duration is uppercased to match the fixed uppercase prefix; for example "2h 14m"
            // becomes "STUCK IN MEMPOOL · 2H 14M".
            Text(
                text = "STUCK IN MEMPOOL · ${stuckDurationLabel.uppercase()}",
                color = colors.secSinglesig,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.06.sp,
                ),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = stuckAmountBtc,
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
        )
        Spacer(Modifier.height(4.dp))
        // Recipient and fiat value are joined with a middle dot on one line, under the BTC amount.
        Text(
            text = "$stuckRecipient · $stuckFiat",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
        )

        Spacer(Modifier.height(16.dp))

        InfoRow(label = "Original fee rate", value = originalFeeRate, variant = InfoRowVariant.Compact, contentPadding = ThaliaPadding.None)
        Spacer(Modifier.height(6.dp))
        // The mempool floor uses the Error variant while the original rate uses Compact, which
        // sets the two values apart visually.
        InfoRow(label = "Current mempool floor", value = mempoolFloor, variant = InfoRowVariant.Error, contentPadding = ThaliaPadding.None)
    }
}

/**
 * Renders key/value pairs as rows, emphasizing the last row and drawing a 1dp divider between
 * rows.
 */
@Composable
private fun FeeBumpSummaryCard(summaryRows: List<Pair<String, String>>) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface1)
            .border(1.dp, colors.surface3, cardShape)
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // Each Pair is destructured into key and value. The row whose index equals lastIndex is
        // emphasized in navy and semibold. With three rows, lastIndex is 2, so rows 0 and 1 stay
        // plain. A single row is both first and last, so it is emphasized and gets no divider. An
        // empty list draws only the padded card.
        summaryRows.forEachIndexed { i, (k, v) ->
            val emph = i == summaryRows.lastIndex
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f makes the key take all remaining width, which pushes the value text to
                // the right edge.
                Text(
                    text = k,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = v,
                    color = if (emph) colors.navy else colors.textPrimary,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp,
                        fontWeight = if (emph) FontWeight.SemiBold else FontWeight.Medium,
                    ),
                )
            }
            // The divider is drawn only after rows before the last: three rows get dividers after
            // rows 0 and 1, two in all, and none below the final row.
            if (i < summaryRows.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.surface3),
                )
            }
        }
    }
}
