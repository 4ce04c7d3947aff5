/*
 * Builds the help and support screen: a search field, an accordion of frequently asked questions
 * drawn from a fixed list, and two contact cards. HelpSupportScreen owns the only accordion state,
 * a single nullable index, so at most one question is open at a time. Each FaqAccordionItem gets a
 * Boolean derived from that index and reports taps back through its onClick lambda, which toggles
 * the index. The item then turns that Boolean into two 200 ms animations, a rotating chevron and
 * an expanding answer.
 */
package com.sybemex.thalia.ui.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ActionCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

// ---------------------------------------------------------------------------
// Data
// ---------------------------------------------------------------------------

private data class FaqItem(
    val question: String,
    val answer: String,
)

/**
 * List position is each entry's identity: expandedIndex stores a position, not the item, and
 * dividers are placed by position too. Reordering or inserting entries changes which question an
 * open index points at.
 */
private val faqItems = listOf(
    FaqItem(
        question = "How do I back up my wallet?",
        answer = "Go to Settings > Backup & Recovery. You can create a paper backup by writing " +
            "down your 12-word seed phrase, store an encrypted backup in the cloud, or pair a " +
            "hardware wallet for additional security.",
    ),
    FaqItem(
        question = "What is multi-signature?",
        answer = "Multi-signature (multisig) requires multiple private keys to authorize a " +
            "transaction, rather than just one. Thalia supports 2-of-3 multisig setups where you " +
            "hold two keys and Thalia holds one for recovery assistance, combining self-custody " +
            "with peace of mind.",
    ),
    FaqItem(
        question = "How do I add a new account?",
        answer = "Tap the + button on the Accounts screen. You can create a savings account " +
            "(cold storage or hot wallet), a spending account (Ark), or link a brokerage or " +
            "bank account.",
    ),
    FaqItem(
        question = "How to connect hardware wallet?",
        answer = "Go to Settings > Hardware Wallets and tap \"Pair new device\". Thalia supports " +
            "Ledger and Trezor devices over USB or Bluetooth. Follow the on-screen instructions " +
            "to complete pairing.",
    ),
)

// ---------------------------------------------------------------------------
// Screen
// ---------------------------------------------------------------------------

@Composable
fun HelpSupportScreen(onBack: () -> Unit) {
    /**
     * Theme colors come from the composition local, so each composable reads them itself rather
     * than having them passed in.
     */
    val colors = LocalThaliaColors.current
    /**
     * A null value means every answer is collapsed. remember keeps the value across recompositions
     * but not once the screen leaves composition, so the accordion reopens fully collapsed.
     */
    var expandedIndex by remember { mutableStateOf<Int?>(null) }

    ThaliaScreen(
        title = "Help & Support",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
    ) {
        // --- Search bar (input is not wired up yet) ---------------------------
        TextField(
            value = "",
            onValueChange = {},
            placeholder = {
                Text("Search help articles...", color = colors.textTertiary)
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = colors.textTertiary,
                )
            },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            shape = cardShape,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = colors.surface2,
                unfocusedContainerColor = colors.surface2,
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
                cursorColor = colors.navy,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )

        // Spacing follows one pattern through the screen: 24 dp between sections and 12 dp between
        // a section heading and its content.
        Spacer(Modifier.height(24.dp))

        // --- FAQ section ------------------------------------------------------
        Text(
            "Frequently Asked Questions",
            style = MaterialTheme.typography.titleMedium,
            color = colors.navy,
        )
        Spacer(Modifier.height(12.dp))

        // FAQ card with accordion items
        Column(
            modifier = Modifier
                .clip(cardShape)
                .background(colors.surface2),
        ) {
            // forEachIndexed supplies the position that is compared with expandedIndex and used to
            // decide where dividers go.
            faqItems.forEachIndexed { index, faq ->
                if (index > 0) {
                    // Because dividers are drawn only when index > 0, they sit between items and
                    // never above the first or below the last; four entries give three dividers.
                    // copy(alpha = 0.3f) keeps the surface3 hue at 30% opacity over the card
                    // background.
                    HorizontalDivider(
                        color = colors.surface3.copy(alpha = 0.3f),
                    )
                }
                // Tapping the open item collapses it: with expandedIndex at 2, tapping index 2
                // sets null. Tapping another item moves the index, e.g. from 0 to 2, and item 0
                // closes because its expanded flag turns false.
                FaqAccordionItem(
                    item = faq,
                    expanded = expandedIndex == index,
                    onClick = {
                        expandedIndex = if (expandedIndex == index) null else index
                    },
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // --- Contact Us section -----------------------------------------------
        Text(
            "Contact Us",
            style = MaterialTheme.typography.titleMedium,
            color = colors.navy,
        )
        Spacer(Modifier.height(12.dp))

        ActionCard(
            icon = Icons.Default.Email,
            iconColor = colors.navy,
            title = "Email Support",
            description = "support@app.example",
            onClick = {},
        )

        Spacer(Modifier.height(12.dp))

        // This card is laid out like the email card, but it uses a different icon and tint.
        ActionCard(
            icon = Icons.AutoMirrored.Filled.MenuBook,
            iconColor = colors.secCustodial,
            title = "Documentation",
            description = "docs.app.example",
            onClick = {},
        )

        // The trailing spacer leaves room below the last card.
        Spacer(Modifier.height(24.dp))
    }
}

// ---------------------------------------------------------------------------
// FAQ accordion item
// ---------------------------------------------------------------------------

@Composable
private fun FaqAccordionItem(
    item: FaqItem,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // The target angle is 90 degrees when expanded and 0 when collapsed. animateFloatAsState
    // starts from the current angle, so a tap in the middle of an animation reverses the turn from
    // where it is instead of jumping.
    val chevronRotation by animateFloatAsState(
        targetValue = if (expanded) 90f else 0f,
        animationSpec = tween(200),
    )

    // clickable comes before padding, so the whole padded area, including a shown answer, is the
    // touch target. Tapping the answer text therefore collapses the item.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the question all width left after the fixed 20 dp chevron, so long
            // questions wrap and the chevron stays at the right edge.
            Text(
                text = item.question,
                style = MaterialTheme.typography.bodyLarge,
                color = colors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            // A null contentDescription leaves the chevron out of accessibility descriptions,
            // leaving the question text as the row's label.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.navy,
                modifier = Modifier
                    .size(20.dp)
                    .rotate(chevronRotation),
            )
        }

        // The 200 ms enter and exit durations match the chevron's tween, so the answer and the
        // arrow finish moving together. The answer leaves composition once the shrink completes.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(animationSpec = tween(200)),
            exit = shrinkVertically(animationSpec = tween(200)),
        ) {
            // The top padding sits inside the animated content, so the gap below the question
            // grows and shrinks along with the answer.
            Text(
                text = item.answer,
                style = MaterialTheme.typography.bodyMedium,
                color = colors.textSecondary,
                modifier = Modifier.padding(top = 10.dp),
            )
        }
    }
}
