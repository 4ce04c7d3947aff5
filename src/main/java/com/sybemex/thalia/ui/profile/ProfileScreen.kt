/*
 * Renders the profile page in Jetpack Compose. The ViewModel-bound overload collects the
 * ViewModel's UI state, sends a Refresh event, and hands the state and navigation callbacks to the
 * stateless overload. That overload draws a header, a security card, and a column of clickable
 * menu cards that each call one callback. Only the backup and hardware-wallet rows depend on
 * state. Each status value is mapped to a label and a positive flag, which SecurityRow turns into
 * an icon and a colour. Both private helpers read colours from LocalThaliaColors.
 */
package com.sybemex.thalia.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.ListItemRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.profile.presentation.ProfileScreenContract
import com.sybemex.thalia.profile.presentation.ProfileViewModel

/**
 * Stateful entry point. The optional callbacks default to empty lambdas, so those menu cards still
 * react to taps but do nothing unless the caller passes a handler.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onSettings: () -> Unit,
    onServices: () -> Unit,
    onPortfolioSummary: () -> Unit = {},
    onHelpSupport: () -> Unit = {},
    onNotifications: () -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new UiState triggers a recomposition of the stateless overload.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on viewModel, so Refresh is sent on first composition and again only when a different
    // ViewModel instance is passed in. Recompositions caused by state updates do not resend it.
    LaunchedEffect(viewModel) {
        viewModel.sendEvent(ProfileScreenContract.Events.UiEvents.Refresh)
    }

    // Delegating to the overload that takes a plain UiState keeps the layout usable without a
    // ViewModel.
    ProfileScreen(
        uiState = uiState,
        onSettings = onSettings,
        onServices = onServices,
        onPortfolioSummary = onPortfolioSummary,
        onHelpSupport = onHelpSupport,
        onNotifications = onNotifications,
    )
}

/**
 * Stateless layout. It reads only uiState.backup and uiState.hardwareWallet. The user name,
 * membership line, 2FA row and version label are fixed strings.
 */
@Composable
fun ProfileScreen(
    uiState: ProfileScreenContract.UiState,
    onSettings: () -> Unit,
    onServices: () -> Unit,
    onPortfolioSummary: () -> Unit = {},
    onHelpSupport: () -> Unit = {},
    onNotifications: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current

    // Modifier order matters here. The background comes before verticalScroll, so it fills the
    // visible area rather than scrolling away. The padding comes after verticalScroll, so it sits
    // inside the scrolled content and moves with it.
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
            "Profile",
            style = MaterialTheme.typography.headlineLarge,
            color = colors.textPrimary,
        )

        Spacer(Modifier.height(20.dp))

        Text(
            "Thalia User",
            style = MaterialTheme.typography.titleLarge.copy(fontSize = 22.sp),
            color = colors.textPrimary,
        )
        Text(
            "Member since Jan 2024",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
        )

        Spacer(Modifier.height(20.dp))

        // Security status card.
        ThaliaCard {
            // This when is used as an expression, so it must cover every status, and a new
            // BackupStatus value fails to compile until it gets a branch. Loading maps to false,
            // so it looks the same as NotBackedUp (dash icon, tertiary colour). For example,
            // BackedUp gives ("Verified", true), which shows a check in the success colour.
            val (backupLabel, backupOk) = when (uiState.backup) {
                ProfileScreenContract.BackupStatus.Loading -> "Checking…" to false
                ProfileScreenContract.BackupStatus.BackedUp -> "Verified" to true
                ProfileScreenContract.BackupStatus.NotBackedUp -> "Not backed up" to false
            }
            // Same mapping for the hardware wallet: only Connected counts as positive, while
            // Loading and NotConnected both render as neutral.
            val (hardwareLabel, hardwareOk) = when (uiState.hardwareWallet) {
                ProfileScreenContract.HardwareWalletStatus.Loading -> "Checking…" to false
                ProfileScreenContract.HardwareWalletStatus.Connected -> "Connected" to true
                ProfileScreenContract.HardwareWalletStatus.NotConnected -> "Not connected" to false
            }
            SecurityRow("Backup", backupLabel, backupOk)
            RowDivider()
            // Always shown as enabled and positive; nothing in uiState feeds this row.
            SecurityRow("2FA", "Enabled", true)
            RowDivider()
            SecurityRow("Hardware wallet", hardwareLabel, hardwareOk)
        }

        Spacer(Modifier.height(20.dp))

        // spacedBy puts a 10dp gap only between the five cards, not before the first or after the
        // last.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            MenuCard(Icons.Outlined.Insights, "Portfolio Summary", "See your total portfolio overview", onPortfolioSummary)
            MenuCard(Icons.Outlined.Notifications, "Notifications", "Activity alerts and security events", onNotifications)
            MenuCard(Icons.Outlined.Link, "Services", "Signing services and providers", onServices)
            MenuCard(Icons.Outlined.Settings, "Settings", "Security preferences and app settings", onSettings)
            MenuCard(Icons.AutoMirrored.Filled.HelpOutline, "Help and Support", "FAQ and contact us", onHelpSupport)
        }

        Spacer(Modifier.height(24.dp))
        // fillMaxWidth gives the text the full column width. Without it, TextAlign.Center would
        // centre the text only within its own width, and the label would sit at the start edge.
        Text(
            "Thalia v1.0.0",
            style = MaterialTheme.typography.labelSmall,
            color = colors.textTertiary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * A single positive flag drives the icon shape, the icon tint and the value text colour together.
 * True gives a check in success colour; false gives a dash in tertiary colour. The icon has a null
 * contentDescription because the value text already carries the meaning.
 */
@Composable
private fun SecurityRow(label: String, value: String, positive: Boolean) {
    val colors = LocalThaliaColors.current
    InfoRow(label = label) {
        Icon(
            imageVector = if (positive) Icons.Filled.Check else Icons.Filled.Remove,
            contentDescription = null,
            tint = if (positive) colors.success else colors.textTertiary,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            value,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
            color = if (positive) colors.success else colors.textTertiary,
        )
    }
}

/**
 * The clickable modifier is on the whole ThaliaCard, so a tap anywhere on the card, including the
 * leading circle and the trailing chevron, runs onClick. The chevron is decorative and has no
 * content description.
 */
@Composable
private fun MenuCard(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    ThaliaCard(modifier = Modifier.clickable(onClick = onClick)) {
        ListItemRow(
            title = title,
            subtitle = subtitle,
            leading = {
                CircleIcon(
                    icon = icon,
                    color = colors.navy,
                    size = 40.dp,
                    iconSize = 20.dp,
                    style = CircleIconStyle.Solid,
                    iconTint = colors.primaryButtonInk,
                )
            },
            trailing = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = colors.textTertiary,
                    modifier = Modifier.size(20.dp),
                )
            },
        )
    }
}
