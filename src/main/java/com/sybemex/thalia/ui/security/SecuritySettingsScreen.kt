/*
 * Renders the security settings screen from a SecuritySettingsContract.UiState and turns user
 * actions into UiEvents or navigation callbacks. On first composition it checks biometric
 * availability once and reports the result through sendEvent. The biometric row then appears only
 * when the state reports both availability and an enabled lock. Whether the auto-lock sheet is
 * open is kept as local composable state, while the chosen timeout is read from uiState. Turning
 * the lock on is handed to the onEnableLock callback, while turning it off is sent as an event.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ChevronIcon
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SelectableOption
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaOptionSheet
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.thaliaSwitchColors
import com.sybemex.thalia.platform.rememberBiometricAuth

/**
 * Values are seconds, with 0 for immediate locking and -1 for never. This one list feeds both the
 * option sheet and timeoutLabel, so any value missing from it shows the generic fallback label.
 */
private val timeoutOptions = listOf(
    SelectableOption(0, "Immediately"),
    SelectableOption(60, "After 1 minute"),
    SelectableOption(300, "After 5 minutes"),
    SelectableOption(900, "After 15 minutes"),
    SelectableOption(3600, "After 1 hour"),
    SelectableOption(-1, "Never"),
)

/**
 * Finds the label whose value matches the stored timeout. A value outside the list falls back to
 * generic text, so 120 gives "After 120 seconds".
 */
private fun timeoutLabel(seconds: Int): String =
    timeoutOptions.firstOrNull { it.value == seconds }?.label ?: "After $seconds seconds"

@Composable
fun SecuritySettingsScreen(
    uiState: SecuritySettingsContract.UiState,
    sendEvent: (SecuritySettingsContract.Events.UiEvents) -> Unit,
    onBack: () -> Unit,
    onEnableLock: () -> Unit,
    onChangePin: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    val biometric = rememberBiometricAuth()
    // Keyed on Unit, so the availability check runs once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        sendEvent(SecuritySettingsContract.Events.UiEvents.BiometricAvailabilityResolved(biometric.isAvailable()))
    }
    // remember keeps this flag across recompositions only, so it resets to closed if the screen
    // leaves composition.
    var openSheet by remember { mutableStateOf(false) }

    ThaliaScreen(title = "Security", onBack = onBack, contentHorizontalPadding = 20.dp) {
        Spacer(Modifier.height(16.dp))
        GroupLabel("App lock")
        Spacer(Modifier.height(6.dp))
        ThaliaCard {
            // Turning the switch on only calls onEnableLock, and turning it off sends DisableLock.
            // Because checked comes from uiState.enabled, the switch changes position only after
            // the state itself changes.
            SecurityRow(
                label = "Lock app with PIN",
                trailing = {
                    Switch(
                        checked = uiState.enabled,
                        onCheckedChange = { wantOn ->
                            if (wantOn) onEnableLock()
                            else sendEvent(SecuritySettingsContract.Events.UiEvents.DisableLock)
                        },
                        colors = thaliaSwitchColors(),
                    )
                },
            )
            // Both conditions are needed: an enabled lock and a device that reported biometrics as
            // available.
            if (uiState.enabled && uiState.biometricAvailable) {
                RowDivider()
                SecurityRow(
                    label = "Unlock with biometrics",
                    trailing = {
                        Switch(
                            checked = uiState.biometricEnabled,
                            onCheckedChange = { sendEvent(SecuritySettingsContract.Events.UiEvents.SetBiometric(it)) },
                            colors = thaliaSwitchColors(),
                        )
                    },
                )
            }
            // The auto-lock and PIN rows are hidden while the lock is off.
            if (uiState.enabled) {
                RowDivider()
                SecurityRow("Auto-lock", trailing = { ValueChevron(timeoutLabel(uiState.timeoutSeconds)) }) { openSheet = true }
                RowDivider()
                SecurityRow("Change PIN", trailing = { ChevronIcon(size = 18.dp) }, onClick = onChangePin)
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            "App lock protects the app on this device. It does not encrypt your seed — that is handled separately.",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = colors.textTertiary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        )
        Spacer(Modifier.height(24.dp))
    }

    if (openSheet) {
        // onSelect only sends SetTimeout and does not set openSheet to false. The sheet is hidden
        // only when onDismiss runs.
        ThaliaOptionSheet("Auto-lock", timeoutOptions, uiState.timeoutSeconds,
            onSelect = { sendEvent(SecuritySettingsContract.Events.UiEvents.SetTimeout(it.value)) },
            onDismiss = { openSheet = false })
    }
}

/**
 * Forwards onClick to InfoRow. It defaults to null for rows whose action lives in the trailing
 * switch.
 */
@Composable
private fun SecurityRow(label: String, trailing: @Composable () -> Unit, onClick: (() -> Unit)? = null) {
    InfoRow(label, onClick = onClick, trailing = trailing)
}

/**
 * Shows the current value beside a chevron, used for the auto-lock row's timeout label.
 */
@Composable
private fun ValueChevron(text: String) {
    val colors = LocalThaliaColors.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp))
        Spacer(Modifier.size(8.dp))
        ChevronIcon(size = 18.dp)
    }
}
