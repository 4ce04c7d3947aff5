/*
 * Shows a titled screen with two action cards, one for keeping the seed in the platform's keychain
 * and one for writing it down. Each tap goes straight to its callback. The screen keeps no state;
 * the keychain card's text names the storage location taken from currentCloudProvider.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ActionCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.platform.currentCloudProvider

/**
 * Seed setup: keep the seed in the platform's keychain, or write it down instead. Stateless, like
 * [SeedOptionsScreen].
 */
@Composable
fun SeedSetupScreen(
    onWriteDown: () -> Unit,
    onKeychainBackup: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    // Unlike PinSetupScreen, this screen passes no title to ThaliaScreen; the heading is drawn as
    // text in the content below.
    ThaliaScreen(onBack = onBack, contentHorizontalPadding = 24.dp) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Secure your seed",
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(24.dp))

        // Only this card's description depends on the platform, since it quotes
        // currentCloudProvider's storageLocation; the other card's text is fixed.
        ActionCard(
            icon = Icons.Outlined.Key,
            iconColor = colors.navy,
            title = "Keychain Backup",
            description = "Keep the seed in ${currentCloudProvider.storageLocation}.",
            onClick = onKeychainBackup,
        )
        Spacer(Modifier.height(12.dp))

        ActionCard(
            icon = Icons.Outlined.Description,
            iconColor = colors.warning,
            title = "Write Down",
            description = "Choose another way to back up the seed words.",
            onClick = onWriteDown,
        )
    }
}
