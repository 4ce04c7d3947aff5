/*
 * Shows the seed-word backup and restore choices as a column of action cards below a heading and
 * an explanation. The screen holds no state: back navigation goes to ThaliaScreen, and the
 * paper-backup and restore cards pass their clicks to the caller's onPaperBackup and onRestore
 * lambdas. Colours are read from LocalThaliaColors, so they follow whatever palette the enclosing
 * composition provides.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Restore
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ActionCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

@Composable
fun SeedOptionsScreen(
    onPaperBackup: () -> Unit,
    onRestore: () -> Unit,
    onBack: () -> Unit,
) {
    // Reading the composition local here subscribes this composable to palette changes, so a new
    // palette recomposes every text and card.
    val colors = LocalThaliaColors.current

    // The 24.dp inset passed to ThaliaScreen applies to all content below, so no child sets its
    // own horizontal padding.
    ThaliaScreen(onBack = onBack, contentHorizontalPadding = 24.dp) {
        Spacer(Modifier.height(8.dp))

        Text(
            text = "Backup Options",
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = "These seed words are the only way to recover your identity and funds. No customer support can restore them for you.",
            style = MaterialTheme.typography.bodyLarge,
            color = colors.textSecondary,
        )
        // The 24.dp gap sets the explanation apart from the cards, which are spaced 12.dp from one
        // another.
        Spacer(Modifier.height(24.dp))

        // The card tinted with the warning colour leads to onPaperBackup.
        ActionCard(
            icon = Icons.Outlined.Description,
            iconColor = colors.warning,
            title = "Paper Backup",
            description = "Write down the seed words and store them safely.",
            onClick = onPaperBackup,
        )
        Spacer(Modifier.height(12.dp))

        ActionCard(
            icon = Icons.Outlined.Cloud,
            iconColor = colors.navy,
            title = "Encrypted Cloud Backup",
            description = "Use a signing device to encrypt and store in the cloud.",
            onClick = {},
        )
        Spacer(Modifier.height(12.dp))

        ActionCard(
            icon = Icons.Outlined.People,
            iconColor = colors.secCustodial,
            title = "Recovery Person",
            description = "Ask a trusted person to keep an encrypted copy.",
            onClick = {},
        )
        Spacer(Modifier.height(12.dp))

        // The last card, tinted with the error colour, leads to onRestore.
        ActionCard(
            icon = Icons.Outlined.Restore,
            iconColor = colors.error,
            title = "Restore from Seed",
            description = "Recover an existing wallet from a 12-word seed phrase.",
            onClick = onRestore,
        )
    }
}
