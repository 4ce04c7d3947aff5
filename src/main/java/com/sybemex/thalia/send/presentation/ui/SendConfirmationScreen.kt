/*
 * Renders a read-only summary of a send that has already been prepared. Every amount arrives as a
 * preformatted string, and the composable does no parsing or arithmetic, so the caller must keep
 * the amount, fee and total consistent. The only actions are the callbacks handed to the screen
 * footer. Send calls onSend, while both Cancel and back navigation call onBack. The recipient
 * pill, the label row and the warnings appear only when their parameters carry values.
 */
package com.sybemex.thalia.send.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.MeanderDivider
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.send.presentation.ui.composables.SendConfirmationWarnings

/**
 * Confirmation screen for a send: a card with the From hot-wallet row, recipient address,
 * optional label, amount (BTC primary + fiat secondary), network fee and total, followed by a
 * fee-speed pill and the coin-control / dust warnings.
 */
@Composable
fun SendConfirmationScreen(
        address: String,
        recipientLabel: String? = null,
        amountBtc: String,
        amountFiat: String,
        networkFeeBtc: String,
        networkFeeFiat: String,
        totalBtc: String,
        totalFiat: String,
        onSend: () -> Unit,
        onBack: () -> Unit,
        coinControlNote: String? = null,
        dustWarning: String? = null,
        transactionNote: String = "",
) {
    // The palette is read once from the composition local and shared by every child below, so a
    // theme change recomposes the whole screen with consistent colors.
    val colors = LocalThaliaColors.current

    // The screen wrapper owns the title, back handling and footer buttons. The Send button carries
    // the test tag send_confirm_cta, and Cancel is wired to the same onBack as the back arrow, so
    // both leave the screen the same way.
    ThaliaScreen(
            title = "Confirm Transaction",
            onBack = onBack,
            contentHorizontalPadding = 20.dp,
            contentTopPadding = 8.dp,
            primaryCta = CtaSpec(text = "Send", onClick = onSend, variant = ButtonVariant.Primary, testId = "send_confirm_cta"),
            secondaryCta = CtaSpec(text = "Cancel", onClick = onBack, variant = ButtonVariant.Ghost),
            footerBottomPadding = 40.dp,
    ) {
        // The card groups the rows from From down to Total. The fee-speed pill and the warnings
        // are placed after it, outside the card.
        ThaliaCard(inset = ThaliaCardInset.Full) {
            InfoRow("From", contentPadding = ThaliaPadding.None) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The source is fixed text with a bolt badge. No parameter selects another
                    // wallet, so this row reads "Hot Wallet" for every send.
                    CircleIcon(
                            icon = Icons.Outlined.Bolt,
                            color = colors.warning,
                            size = 20.dp,
                            iconSize = 12.dp,
                            style = CircleIconStyle.Solid,
                            iconTint = colors.canvas,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                            text = "Hot Wallet",
                            color = colors.textPrimary,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                            ),
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                        text = "To",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The address is set in 12sp monospace at full width. Text wraps by default, so a
                // long address breaks across lines inside the card instead of widening it.
                Text(
                        text = address,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                                fontFamily = FontFamily.Monospace,
                                fontSize = 12.sp,
                                lineHeight = 16.sp,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                )
                // Only null hides the pill. An empty string still renders an empty pill, unlike
                // transactionNote below, which is hidden when empty.
                if (recipientLabel != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Pill(text = recipientLabel)
                }
            }

            // transactionNote defaults to an empty string. Its spacer sits inside this branch, so
            // a missing note leaves no extra 12dp gap above the Amount row.
            if (transactionNote.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                InfoRow("Label", contentPadding = ThaliaPadding.None) {
                    Text(
                            text = transactionNote,
                            color = colors.textPrimary,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                            ),
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The value column is end-aligned, with BTC first in navy serif at 16sp and fiat
            // underneath in the tertiary color at 11sp. The BTC text carries the tag
            // send_confirm_amount for UI tests.
            InfoRow("Amount", contentPadding = ThaliaPadding.None) {
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                            text = amountBtc,
                            color = colors.navy,
                            style = SerifTitleStyle(fontSize = 16.sp),
                            modifier = Modifier.testId("send_confirm_amount"),
                    )
                    Text(
                            text = amountFiat,
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The fee uses semi-bold body text rather than the serif title style, so it reads as a
            // lesser line item than the amount and the total.
            InfoRow("Network fee", contentPadding = ThaliaPadding.None) {
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                            text = networkFeeBtc,
                            color = colors.textPrimary,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                            ),
                            modifier = Modifier.testId("send_confirm_network_fee"),
                    )
                    Text(
                            text = networkFeeFiat,
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                    )
                }
            }

            // The divider separates the line items from the total row beneath it.
            MeanderDivider()

            InfoRow("Total", contentPadding = ThaliaPadding.None) {
                Column(horizontalAlignment = Alignment.End) {
                    // totalBtc is shown as given and is never compared with amountBtc plus
                    // networkFeeBtc. Its serif at 18sp is larger than the amount's 16sp, which
                    // makes the total the most prominent figure.
                    Text(
                            text = totalBtc,
                            color = colors.navy,
                            style = SerifTitleStyle(fontSize = 18.sp),
                            modifier = Modifier.testId("send_confirm_total"),
                    )
                    Text(
                            text = totalFiat,
                            color = colors.textTertiary,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The row centers the pill horizontally across the full width.
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
        ) {
            // The speed label and its warning-tinted colors are constants. No parameter feeds
            // them, so this pill reads the same whatever fee is shown above.
            Pill(
                    text = "NORMAL (~30 MIN)",
                    background = colors.warning.copy(alpha = 0.15f),
                    foreground = colors.warning,
            )
        }

        // This 20dp gap separates the pill from the warnings block.
        Spacer(modifier = Modifier.height(20.dp))

        // Both nullable strings are forwarded unchanged. Whether each warning appears is decided
        // inside SendConfirmationWarnings, not here.
        SendConfirmationWarnings(
                coinControlNote = coinControlNote,
                dustWarning = dustWarning,
        )
    }
}
