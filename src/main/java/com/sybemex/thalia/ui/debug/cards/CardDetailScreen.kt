/*
 * Debug screen that shows one card from values passed in by the caller: card art, spend bar, PIN,
 * freeze and top-up rows, and a list of charges. The only state it keeps is the local `error`
 * text. The freeze toggle and the top-up row only set this error and then notify the caller. The
 * banner clears it again.
 */
package com.sybemex.thalia.ui.debug.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.ToggleRow

/**
 * CardDetailScreen — one card: its art, the spend against the monthly cap, the PIN and the recent
 * charges. Debug-only: no card service stands behind it, so a top-up or a freeze change cannot be
 * carried out; each shows an error (reported through onTopUpError / onFreezeToggleError), and
 * dismissing it calls onDismissError.
 */
@Composable
fun CardDetailScreen(
    maskedPan: String,
    holderName: String,
    expiry: String,
    availableSpend: String,
    monthlySpendCap: String,
    spentFraction: Float,
    charges: List<CardCharge>,
    onBack: () -> Unit,
    onViewPin: () -> Unit,
    onDismissError: () -> Unit,
    onTopUpError: () -> Unit,
    onFreezeToggleError: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Local to this screen and not saved, so the error banner disappears if the screen leaves
    // composition.
    var error by remember { mutableStateOf<String?>(null) }

    ThaliaScreen(title = "Card", onBack = onBack, contentHorizontalPadding = 20.dp) {
        // `maskedPan` is passed as the `last4` argument as it is.
        VirtualCard(last4 = maskedPan, holder = holderName, expiry = expiry)
        Spacer(Modifier.height(20.dp))

        // The banner and its spacer appear only while an error is set. Dismissing clears the local
        // text before calling `onDismissError`.
        error?.let { message ->
            ErrorBanner(
                message = message,
                onDismiss = {
                    error = null
                    onDismissError()
                },
            )
            Spacer(Modifier.height(16.dp))
        }

        // Spend this month: the bar fills to spentFraction of the cap, clamped to 0..1.
        ThaliaCard {
            InfoRow(label = "Available to spend", value = availableSpend, contentPadding = ThaliaPadding.Compact)
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(colors.surface3),
            ) {
                // The inner bar's width is a fraction of the track: 0.34 fills 34%, 1.3 fills it
                // fully, and -0.2 leaves it empty.
                Box(
                    Modifier
                        .fillMaxWidth(spentFraction.coerceIn(0f, 1f))
                        .height(6.dp)
                        .background(colors.navy),
                )
            }
            InfoRow(label = "Monthly cap", value = monthlySpendCap, contentPadding = ThaliaPadding.Compact)
        }
        Spacer(Modifier.height(16.dp))

        ThaliaCard {
            // `checked` is always false, so the toggle never shows a frozen card. Any flip only
            // stores the error text and calls `onFreezeToggleError`.
            ToggleRow(
                label = "Freeze Card",
                checked = false,
                onCheckedChange = {
                    error = "Couldn't change the freeze state of this card."
                    onFreezeToggleError()
                },
                leadingIcon = Icons.Outlined.Lock,
                contentPadding = ThaliaPadding.Compact,
            )
            RowDivider()
            // The PIN row is the one action handed straight to the caller.
            InfoRow(label = "View PIN", contentPadding = ThaliaPadding.Compact, onClick = onViewPin)
            RowDivider()
            // Top-up, like freeze, only sets the error text and calls `onTopUpError`.
            InfoRow(
                label = "Top Up",
                contentPadding = ThaliaPadding.Compact,
                onClick = {
                    error = "Couldn't top up this card."
                    onTopUpError()
                },
            )
        }
        Spacer(Modifier.height(20.dp))

        SectionLabel("RECENT CHARGES")
        Spacer(Modifier.height(8.dp))
        ThaliaCard {
            // A divider is drawn only before rows after the first, so n charges get n − 1
            // dividers. An empty list leaves an empty card.
            charges.forEachIndexed { index, charge ->
                if (index > 0) RowDivider()
                InfoRow(label = charge.merchant, value = charge.amount, contentPadding = ThaliaPadding.Compact)
                // The charge time sits as its own line under the merchant and amount row.
                Text(
                    charge.time,
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }
    }
}

/** Sample charges of this month; they add up to the $342.50 the cards screen shows as spent. */
fun demoCardCharges(): List<CardCharge> = listOf(
    CardCharge("Migros", "Today · 12:40", "$84.20"),
    CardCharge("SBB CFF FFS", "Yesterday · 08:15", "$126.00"),
    CardCharge("Coop", "Mon · 18:22", "$41.30"),
    CardCharge("Starbucks", "Mon · 09:05", "$9.80"),
    CardCharge("Digitec", "Sun · 20:11", "$81.20"),
)
