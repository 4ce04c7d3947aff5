/*
 * Renders the confirmation shown after a payment is sent, inside a ThaliaScreen wrapper that takes
 * the Done and Share callbacks as its primary and secondary actions and passes the back callback
 * through unchanged. Every figure arrives as an already formatted string, so the function does no
 * parsing, rounding or currency work and only places the strings. Content flows top to bottom in
 * one centered column: medallion, heading, explanation, then a receipt card. It holds no state, so
 * each recomposition redraws purely from its parameters.
 */
package com.sybemex.thalia.ui.payments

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Send success screen: a check medallion, a confirmation message and a receipt card with the
 * amount, recipient and expected delay. Offers Done and share-receipt actions.
 */
@Composable
fun SendSuccessScreen(
    amountBtc: String,
    amountFiatTotal: String,
    feeFiat: String,
    recipient: String,
    expectedDelay: String,
    receiptId: String,
    onShareReceipt: () -> Unit,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    // Colors come from the composition local read once here, and every background, tint and text
    // color below uses this palette instead of MaterialTheme colors; text styles still come from
    // MaterialTheme typography.
    val colors = LocalThaliaColors.current

    // The title is an empty string, so the header shows no text, and scrollable is true so the
    // receipt card stays reachable on short screens or at large font scales.
    ThaliaScreen(
        title = "",
        onBack = onBack,
        primaryCta = CtaSpec("Done", onDone, variant = ButtonVariant.Primary),
        secondaryCta = CtaSpec("Share", onShareReceipt, variant = ButtonVariant.Secondary),
        scrollable = true,
    ) {
        // Horizontal centering shows on the medallion and the two heading texts; the receipt card
        // fills the full width, so centering has no visible effect on it.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Check medallion.
            Box(
                modifier =
                    Modifier
                        .size(88.dp)
                        .clip(CircleShape)
                        .background(colors.navySoft),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null, so screen readers skip the icon and rely on the
                // "Payment sent" text that follows it.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = colors.navy,
                    modifier = Modifier.size(40.dp),
                )
            }

            Spacer(Modifier.height(24.dp))

            Text(
                text = "Payment sent",
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            // widthIn caps the text at 300dp, so on wide screens the sentence wraps into a
            // narrower centered block instead of one long line.
            Text(
                text = "Your transaction is on its way. You can track its progress in Activity.",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(max = 300.dp),
            )

            // The receipt card below clips before drawing its background so the fill follows
            // cardShape, reuses that shape for the border, and applies padding last so the 18dp
            // inset sits inside the 1dp border.
            Spacer(Modifier.height(24.dp))

            // Receipt card: amount, recipient and expected delay.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(cardShape)
                        .background(colors.surface1)
                        .border(1.dp, colors.surface3, cardShape)
                        .padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 16.dp),
            ) {
                // weight(1f) on the label gives it all the width left after the receipt id is
                // measured, which pushes the id to the right edge; a long id narrows the label's
                // space rather than its own.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "AMOUNT",
                        style =
                            MaterialTheme.typography.labelSmall.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.06.sp,
                            ),
                        color = colors.textSecondary,
                        modifier = Modifier.weight(1f),
                    )
                    // receiptId is shown as given, with no max lines or ellipsis, so a long id
                    // wraps within its space.
                    Text(
                        text = receiptId,
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                    )
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    text = amountBtc,
                    color = colors.navy,
                    style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                )
                Spacer(Modifier.height(4.dp))
                // The fiat total and fee are interpolated into one sentence, for example "$52.10"
                // and "$0.40" give "$52.10 total (including $0.40 fee)", so both strings need to
                // carry their own currency symbols.
                Text(
                    text = "$amountFiatTotal total (including $feeFiat fee)",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                )
                Spacer(Modifier.height(16.dp))

                // A full-width Box only 1dp high and filled with surface3 acts as the divider,
                // matching the card's border color.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colors.surface3),
                )

                Spacer(Modifier.height(14.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = "To",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                    )
                    Spacer(Modifier.height(4.dp))
                    // Full width with an 18sp line height lets a long recipient wrap across
                    // several evenly spaced lines inside the card.
                    Text(
                        text = recipient,
                        color = colors.textPrimary,
                        style =
                            MaterialTheme.typography.bodySmall.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 18.sp,
                            ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Spacer(Modifier.height(8.dp))
                // ThaliaPadding.None drops the row's own padding so it lines up with the texts
                // above at the card's 18dp inset; expectedDelay is shown as given.
                InfoRow(
                    label = "Expected",
                    value = expectedDelay,
                    variant = InfoRowVariant.Compact,
                    contentPadding = ThaliaPadding.None,
                )
            }
        }
    }
}
