/*
 * Shows a services hub as a vertical list of cards, one per fixed ServiceItem. ServicesScreen
 * builds six items and wires only the buy and sell entries to caller callbacks. It hands each item
 * to ServiceCard, which lays out an icon, a title, an optional status, a description and a
 * trailing arrow. Colors come from the LocalThaliaColors composition local, so the cards follow
 * whatever palette the enclosing theme provides. Cards hold no state, and a tap simply calls the
 * item's onClick.
 */
package com.sybemex.thalia.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.AttachMoney
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material.icons.outlined.Usb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Financial services hub: lists the available services as cards. The buy and sell cards invoke
 *  [onBuyBitcoin] and [onSellBitcoin]; the other cards do nothing when tapped. */
@Composable
fun ServicesScreen(
    onBack: (() -> Unit)? = null,
    onBuyBitcoin: () -> Unit = {},
    onSellBitcoin: () -> Unit = {},
) {
    // The list is rebuilt on every recomposition of this function, and its order here is the
    // on-screen order from top to bottom. Items without an onClick keep the empty default, so
    // their cards accept taps but run nothing.
    val services = listOf(
        ServiceItem(
            title = "Signing Service",
            icon = Icons.Default.Check,
            description = "Multi-signature co-signing for enhanced security",
            statusPill = "● ACTIVE",
        ),
        ServiceItem(
            title = "Hardware Wallet",
            icon = Icons.Outlined.Usb,
            description = "Connect your hardware signing device",
            statusLine = "BitBox02 — Connected",
        ),
        ServiceItem(
            title = "Backup Verification",
            icon = Icons.Outlined.Lock,
            description = "Verify your seed phrase backup integrity",
        ),
        ServiceItem(
            title = "Buy Bitcoin",
            icon = Icons.Outlined.ShoppingCart,
            description = "Compare rates from exchange partners",
            onClick = onBuyBitcoin,
        ),
        ServiceItem(
            title = "Sell Bitcoin",
            icon = Icons.Outlined.AttachMoney,
            description = "Cash out to your bank account",
            onClick = onSellBitcoin,
        ),
        ServiceItem(
            title = "Recovery & Inheritance",
            icon = Icons.Outlined.Schedule,
            description = "Designate recovery contacts and timelock plans",
        ),
    )

    // onBack is passed through unchanged, including when it is null.
    ThaliaScreen(
        title = "Services",
        onBack = onBack,
    ) {
        // spacedBy puts 10dp only between cards, not before the first card or after the last.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            for (s in services) ServiceCard(s)
        }
    }
}

/**
 * An optional field left null means its element is not composed at all, so a card can show a pill,
 * a status line, both or neither.
 */
private data class ServiceItem(
    val title: String,
    val icon: ImageVector,
    val description: String,
    val statusPill: String? = null,
    /** Second line of state colored in the success palette — "BitBox02 — Connected" etc. */
    val statusLine: String? = null,
    val onClick: () -> Unit = {},
)

@Composable
private fun ServiceCard(item: ServiceItem) {
    // Read during composition of the card, so a change to the provided palette recomposes it with
    // the new colors.
    val c = LocalThaliaColors.current
    // The whole card is the tap target, and the lambda reads item.onClick only when a tap happens.
    ThaliaCard(
        modifier = Modifier.clickable(onClick = { item.onClick() }),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws a 20dp glyph tinted navy, centered in a 44dp solid circle filled with the
            // canvas color.
            CircleIcon(
                icon = item.icon,
                iconTint = c.navy,
                color = c.canvas,
                size = 44.dp,
                iconSize = 20.dp,
                style = CircleIconStyle.Solid
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the icon, spacers and
            // arrow, which keeps the arrow pinned to the trailing edge even when a title is long.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = c.textPrimary,
                    )
                    // The pill sits on the title line after an 8dp gap. Its background is the
                    // success color at 15% opacity behind full-strength success text, as for "●
                    // ACTIVE".
                    item.statusPill?.let { pill ->
                        Spacer(Modifier.width(8.dp))
                        Pill(
                            text = pill,
                            background = c.success.copy(alpha = 0.15f),
                            foreground = c.success,
                        )
                    }
                }
                // When present, the status line goes between the title row and the description and
                // is drawn in the success color.
                item.statusLine?.let { line ->
                    Text(
                        text = line,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                        color = c.success,
                    )
                }
                Text(
                    text = item.description,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    color = c.textSecondary,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The arrow is decorative, so contentDescription is null and accessibility services
            // skip it.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = c.textTertiary,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
