package com.sybemex.thalia.ui.debug.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.ListItemRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ToggleRow

@Composable
fun CardsScreen(
    onShowDetails: () -> Unit = {},
    onSpendingLimits: () -> Unit = {},
    onRecentActivity: () -> Unit = {},
    onOrderNewCard: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    // Only the pagination dots read this index; the card drawn above takes no argument and looks
    // the same for any value.
    var currentCard by remember { mutableStateOf(0) }
    // The dot count is fixed here, so two dots are always drawn whatever cards exist.
    val totalCards = 2

    // Background comes before verticalScroll, so the canvas colour fills the whole viewport.
    // Padding comes after, so the 20dp and 12dp insets scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Cards",
            style = MaterialTheme.typography.headlineLarge,
            color = colors.textPrimary,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Virtual card
        VirtualCard()

        Spacer(modifier = Modifier.height(12.dp))

        // Pagination dots
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            for (i in 0 until totalCards) {
                // The gap goes only between dots, never before the first: two 8dp dots give a
                // 22dp-wide group (8 + 6 + 8), centred.
                if (i > 0) Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (i == currentCard) colors.navy else colors.surface3)
                        .clickable { currentCard = i },
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Quick actions card
        var cardFrozen by remember { mutableStateOf(false) }
        ThaliaCard {
            ToggleRow(
                label = "Freeze Card",
                checked = cardFrozen,
                onCheckedChange = { cardFrozen = it },
                leadingIcon = Icons.Outlined.Lock,
                contentPadding = ThaliaPadding.Compact,
            )
            RowDivider()
            ActionRow(
                icon = Icons.Outlined.Visibility,
                label = "Show Details",
                onClick = onShowDetails,
            )
            RowDivider()
            ActionRow(
                icon = Icons.Outlined.Tune,
                label = "Spending Limits",
                onClick = onSpendingLimits,
            )
            RowDivider()
            ActionRow(
                icon = Icons.Outlined.Schedule,
                label = "Recent Activity",
                onClick = onRecentActivity,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Card info
        InfoRow(label = "Linked Account", value = "Banking \u00b7 Main", contentPadding = ThaliaPadding.Compact)
        InfoRow(label = "Digital Wallet", value = "Apple Pay", contentPadding = ThaliaPadding.Compact)
        InfoRow(label = "This Month", value = "$342.50 spent", contentPadding = ThaliaPadding.Compact)

        Spacer(modifier = Modifier.height(24.dp))

        // Order new card link
        Text(
            text = "Order New Card",
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.navy,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clickable { onOrderNewCard() },
            textAlign = TextAlign.Center,
        )

        // This leaves 80dp of empty scroll space below the last link.
        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * ActionRow is a navigation row. It always shows a trailing arrow and passes its click to
 * ListItemRow through the modifier.
 */
@Composable
private fun ActionRow(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    ListItemRow(
        modifier = Modifier.clickable { onClick() },
        leading = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textSecondary,
            )
        },
        trailing = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textTertiary,
            )
        },
        contentPadding = ThaliaPadding.Default,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textPrimary,
        )
    }
}
