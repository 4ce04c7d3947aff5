/*
 * Presents the backup choices as a stateless composable that reads theme colours and the platform
 * cloud provider, then hands each choice back to the caller through its callback. The screen never
 * navigates or stores anything itself, so what each tile leads to is decided entirely by whoever
 * supplies the callbacks.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.People
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.OptionCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.platform.currentCloudProvider

/**
 * Backup method selection screen with four tiles:
 * 1. Paper Backup (write 12 words on paper)
 * 2. Encrypted Cloud Backup (synced to the platform's cloud provider)
 * 3. Recovery Person (share encrypted shards with trusted contacts)
 * 4. Restore from Seed (for users who already have a recovery phrase)
 */

@Composable
fun BackupOptionsScreen(
    onPaperBackup: () -> Unit,
    onCloudBackup: () -> Unit,
    onRecoveryPerson: () -> Unit,
    onRestore: () -> Unit,
    onBack: () -> Unit,
) {
    // Read from the composition local, so the colours follow whichever palette an enclosing
    // provider has supplied.
    val colors = LocalThaliaColors.current
    // Read once on each composition; only its name is used, in the cloud tile's subtitle.
    val cloudProvider = currentCloudProvider

    // The trailing lambda is the screen's content, and onBack is passed straight through, so back
    // handling belongs to the caller.
    ThaliaScreen(
        title = "Backup",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
    ) {
        // The 4dp horizontal padding offsets both text blocks from the cards below, which add no
        // padding of their own.
        Text(
            text = "Choose how to back up.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "These seed words are the only way to recover your identity and funds. No customer support can restore them for you.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(Modifier.height(24.dp))

        // spacedBy puts gaps only between children, so the four cards get three 10dp gaps (30dp in
        // total) and none at the ends.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            OptionCard(
                icon = Icons.Outlined.Description,
                title = "Paper Backup",
                subtitle = "Write 12 words on paper and store offline.",
                onClick = onPaperBackup,
            )

            // The subtitle interpolates the provider's name, so its wording changes with the
            // platform.
            OptionCard(
                icon = Icons.Outlined.CloudUpload,
                title = "Encrypted Cloud Backup",
                subtitle = "Encrypted with your passphrase, synced to ${cloudProvider.name}.",
                onClick = onCloudBackup,
            )

            OptionCard(
                icon = Icons.Outlined.People,
                title = "Recovery Person",
                subtitle = "Share encrypted shards with trusted contacts.",
                onClick = onRecoveryPerson,
            )

            // Icons.Default is the filled icon set, so this tile's icon is filled while the other
            // three are outlined.
            OptionCard(
                icon = Icons.Default.Restore,
                title = "Restore from Seed",
                subtitle = "Already have a 12-word recovery phrase? Restore it.",
                onClick = onRestore,
            )
        }
    }
}
