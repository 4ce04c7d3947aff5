/*
 * Renders a Compose screen that shows how far a multisig transaction has got toward its signature
 * threshold. The main composable works out three things from the signers list: the signed count,
 * whether the quorum is met and the first pending signer. It then lays out a quorum card with one
 * bar segment per signer, a recipient and amount summary, and a list of signer rows. The rows,
 * bars and discs all take their labels and colors from the SignerState extension functions and the
 * current LocalThaliaColors palette, so every view of a signer's state matches.
 * demoMultisigSigners supplies a fixed list of four signers.
 */
package com.sybemex.thalia.ui.security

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Every text shown arrives as a preformatted string, and the screen computes only counts from
 * signers. quorumTotal appears only in the quorum-met sentence. The number of bar segments comes
 * from signers.size, so the two can disagree.
 */
@Composable
fun MultisigSigningScreen(
    quorumRequired: Int,
    quorumTotal: Int,
    signers: List<MultisigSigner>,
    sendingTo: String,
    sendingToAddressShort: String,
    amountBtc: String,
    amountFiat: String,
    onBack: () -> Unit,
    onExportPsbt: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Only Signed counts; Pending and Idle signers add nothing. With the demo list this is 2.
    val signedCount = signers.count { it.state == SignerState.Signed }
    // Uses >= so extra signatures beyond the threshold still count as met. A quorumRequired of
    // zero or less is met even with an empty signer list.
    val quorumMet = signedCount >= quorumRequired
    // Takes the first Pending signer in list order, which is the third entry in the demo list. It
    // is null when no one is pending, and then footerSlot is null and no hint is drawn.
    val pending = signers.firstOrNull { it.state == SignerState.Pending }

    ThaliaScreen(
        title = "Awaiting signatures",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        secondaryCta = CtaSpec(
            text = "Export PSBT for Cold Storage",
            onClick = onExportPsbt,
            variant = ButtonVariant.Secondary,
        ),
        footerSlot = pending?.let {
            {
                // firstName keeps the text before the first space, so "Recovery Guardian" gives
                // "Or wait for Recovery to sign". A name without a space is shown whole.
                Text(
                    "Or wait for ${it.firstName()} to sign",
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
        },
    ) {
        // Clip comes before background so the fill follows the rounded cardShape corners, and the
        // border is drawn with the same shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(horizontal = 18.dp, vertical = 16.dp),
        ) {
            // The QUORUM label's weight(1f) pushes the count to the right edge. Bottom alignment
            // keeps the small label level with the foot of the larger number.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                Text(
                    "QUORUM",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.06.sp,
                    ),
                    modifier = Modifier.weight(1f),
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        "$signedCount",
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
                    )
                    Text(
                        " of $quorumRequired required",
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Draws one equal-width segment per signer, colored by state, in list order with
                // no sorting. With four signers each segment gets a quarter of the width left
                // after three 6dp gaps.
                signers.forEach { s ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(s.state.barColor(colors)),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = if (quorumMet) {
                    buildAnnotatedString {
                        append("Quorum met. The ")
                        withStyle(SpanStyle(color = colors.textPrimary, fontWeight = FontWeight.SemiBold)) {
                            // The bold span is quorumRequired over quorumTotal. With 2 required and
                            // a total of 3 it renders "2-of-3".
                            append("$quorumRequired-of-$quorumTotal")
                        }
                        append(" threshold is reached and ready to broadcast.")
                    }
                } else {
                    buildAnnotatedString {
                        append("Need ")
                        withStyle(SpanStyle(color = colors.textPrimary, fontWeight = FontWeight.SemiBold)) {
                            // Here quorumRequired - signedCount is positive because quorumMet is
                            // false. With 3 required and 2 signed this reads "1 more signature".
                            append("${quorumRequired - signedCount} more signature")
                        }
                        // The plural "s" is appended outside the bold span, so with 3 missing it
                        // renders "Need 3 more signatures to broadcast." with the "s" in the
                        // regular secondary style.
                        if (quorumRequired - signedCount > 1) append("s")
                        append(" to broadcast.")
                    }
                },
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
        Spacer(Modifier.height(16.dp))
        // The left column's weight(1f) takes all leftover width, so the amount column hugs the
        // right edge however long the recipient text is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Sending to $sendingTo",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    sendingToAddressShort,
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
            // End alignment right-aligns the fiat amount under the BTC amount.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    amountBtc,
                    color = colors.navy,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    amountFiat,
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        SectionLabel("SIGNERS")
        Spacer(Modifier.height(8.dp))
        ThaliaCard {
            // A divider goes only between rows, since the last index is skipped. An empty signer
            // list leaves the card with no rows.
            signers.forEachIndexed { index, signer ->
                SignerRow(signer)
                if (index < signers.lastIndex) RowDivider()
            }
        }
    }
}

/**
 * Lays out one signer as a status disc, the name with an optional YOU badge, a subtitle and a
 * right-hand state label. The name column's weight(1f) pushes the label to the end.
 */
@Composable
private fun SignerRow(signer: MultisigSigner) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SignerStatusDisc(signer.state)
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    signer.name,
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                // The badge appears only for the signer flagged isSelf, which is the first entry
                // in the demo list.
                if (signer.isSelf) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(colors.navySoft)
                            .padding(horizontal = 7.dp, vertical = 2.dp),
                    ) {
                        Text(
                            "YOU",
                            color = colors.navy,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.04.sp,
                            ),
                        )
                    }
                }
            }
            Spacer(Modifier.height(2.dp))
            Text(
                signer.subtitle,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
        // Both the label text and its color come from the state, so a Pending signer reads WAITING
        // in the same color as its bar segment.
        Text(
            signer.state.uppercaseLabel(),
            color = signer.state.textColor(colors),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.04.sp,
            ),
        )
    }
}

/**
 * Draws a 32dp circle per state. Signed gets a check on the success color, Pending gets an 8dp dot
 * in the same color as its bar, and Idle gets an empty disc with only a 1.5dp outline.
 */
@Composable
private fun SignerStatusDisc(state: SignerState) {
    val colors = LocalThaliaColors.current
    when (state) {
        SignerState.Signed -> Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colors.success),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, so the SIGNED text label in the row is what
            // carries the state for accessibility.
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                tint = colors.primaryButtonInk,
                modifier = Modifier.size(14.dp),
            )
        }
        SignerState.Pending -> Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colors.navySoft),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(colors.secSinglesig),
            )
        }
        SignerState.Idle -> Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colors.surface2)
                .border(1.5.dp, colors.surface3, CircleShape),
        )
    }
}

// First word of the signer's name, used in the footer hint.
private fun MultisigSigner.firstName() = name.substringBefore(' ')

/**
 * This when is an expression with no else branch, so a new SignerState entry fails to compile
 * until it gets a label here. The same holds for the two color mappings below.
 */
private fun SignerState.uppercaseLabel() = when (this) {
    SignerState.Signed -> "SIGNED"
    SignerState.Pending -> "WAITING"
    SignerState.Idle -> "NOT STARTED"
}

/**
 * The bar colors match textColor for Signed and Pending. Idle differs: its bar uses surface3 while
 * its label uses textTertiary.
 */
private fun SignerState.barColor(colors: ThaliaColors): Color = when (this) {
    SignerState.Signed -> colors.success
    SignerState.Pending -> colors.secSinglesig
    SignerState.Idle -> colors.surface3
}

private fun SignerState.textColor(colors: ThaliaColors): Color = when (this) {
    SignerState.Signed -> colors.success
    SignerState.Pending -> colors.secSinglesig
    SignerState.Idle -> colors.textTertiary
}

/**
 * The list has two Signed signers, one Pending and one Idle. With quorumRequired 2 the quorum is
 * met, yet the footer hint still shows because a Pending signer remains.
 */
fun demoMultisigSigners(): List<MultisigSigner> = listOf(
    MultisigSigner("This device", "iPhone · Face ID", SignerState.Signed, isSelf = true),
    MultisigSigner("Ledger Nano X", "··· 4F8A", SignerState.Signed),
    MultisigSigner("Recovery Guardian", "Alex M. · cloud relay", SignerState.Pending),
    MultisigSigner("Cold Storage", "Air-gapped · export PSBT", SignerState.Idle),
)
