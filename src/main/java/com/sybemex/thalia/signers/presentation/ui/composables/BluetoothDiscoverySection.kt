/*
 * Shows the Bluetooth peripherals found so far and lets the user start a connection to one of
 * them. BluetoothDiscoverySection gets a BluetoothRepository from the current Koin scope, gets or
 * creates a BluetoothDiscoveryViewModel, and collects its uiState. It passes that state and the
 * ViewModel's sendEvent to BluetoothDiscoveryContent only when the peripheral list is not empty.
 * The content draws a header, with a spinner while scanning, and then one BluetoothDiscoveryRow
 * per peripheral. Each row turns the peripheral's connection state into labels, colours and
 * whether it can be tapped, and a tap sends ConnectTapped with that peripheral's identifier.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.domain.models.HardwareConnectionState
import com.sybemex.thalia.signers.domain.models.HardwarePeripheral
import com.sybemex.thalia.signers.presentation.BluetoothDiscoveryScreenContract
import com.sybemex.thalia.signers.presentation.BluetoothDiscoveryViewModel
import com.sybemex.thalia.signers.presentation.displayName

import org.koin.compose.currentKoinScope

/**
 * Bluetooth discovery strip. Lists the peripherals found by
 * [BluetoothDiscoveryViewModel] and lets the user start a connection;
 * nothing is shown while no peripheral has been found.
 */
@Composable
fun BluetoothDiscoverySection() {
    val scope = currentKoinScope()
    // The remember is keyed on scope, so the repository lookup runs once per scope rather than on
    // every recomposition; a different scope triggers a new lookup.
    val bluetoothRepository = remember(scope) { scope.get<BluetoothRepository>() }
    // The initializer runs only when the current ViewModelStoreOwner has no
    // BluetoothDiscoveryViewModel yet, so later recompositions reuse the instance and the
    // repository it captured when it was first built.
    val viewModel =
        viewModel<BluetoothDiscoveryViewModel>(
            initializer = { BluetoothDiscoveryViewModel(bluetoothRepository) },
        )
    // Collection pauses while the lifecycle is below STARTED, so the strip does not take updates
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // An empty list hides the whole section, header and spinner included, so a scan that has found
    // nothing yet shows no sign of running.
    if (uiState.peripherals.isNotEmpty()) {
        BluetoothDiscoveryContent(
            uiState = uiState,
            sendEvent = viewModel::sendEvent,
        )
    }
}

/**
 * This composable holds no state of its own: everything it draws comes from uiState, and every tap
 * goes out through sendEvent.
 */
@Composable
fun BluetoothDiscoveryContent(
    uiState: BluetoothDiscoveryScreenContract.UiState,
    sendEvent: (BluetoothDiscoveryScreenContract.UiEvents) -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionLabel("OR PAIR VIA BLUETOOTH")
            // The weighted spacer takes up the free width, which pushes the spinner to the
            // trailing edge of the header.
            Spacer(Modifier.weight(1f))
            // Only the Scanning variant shows the spinner; other UiState variants still list their
            // peripherals but without it.
            if (uiState is BluetoothDiscoveryScreenContract.UiState.Scanning) {
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = colors.textSecondary,
                    strokeWidth = 2.dp,
                )
            }
        }
        ThaliaCard {
            uiState.peripherals.forEachIndexed { idx, p ->
                BluetoothDiscoveryRow(
                    peripheral = p,
                    onConnect = { sendEvent(BluetoothDiscoveryScreenContract.UiEvents.ConnectTapped(p.identifier)) },
                )
                // Dividers go only between rows; with three peripherals lastIndex is 2, so
                // dividers follow idx 0 and 1 and none follows the last row.
                if (idx < uiState.peripherals.lastIndex) RowDivider()
            }
        }
    }
}

@Composable
private fun BluetoothDiscoveryRow(
    peripheral: HardwarePeripheral,
    onConnect: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Only Discovered and ConnectionFailed rows accept taps, so a failed peripheral can be
    // retried, while a Connecting or Connected row cannot start another attempt.
    val connectClickable =
        peripheral.connectionState == HardwareConnectionState.Discovered ||
            peripheral.connectionState == HardwareConnectionState.ConnectionFailed
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(enabled = connectClickable, onClick = onConnect)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier =
                Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.navySoft),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.SimCard,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.navy,
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            // A name that is empty or only whitespace falls back to the vendor's display name.
            Text(
                text = peripheral.name.ifBlank { peripheral.vendor.displayName() },
                color = colors.textPrimary,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                    ),
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = shortLabel(peripheral.connectionState),
                color = if (peripheral.connectionState == HardwareConnectionState.ConnectionFailed) colors.error else colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
        Box(
            modifier =
                Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.navySoft)
                    .border(width = 1.dp, color = colors.navy, shape = RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.Bluetooth,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colors.navy,
            )
        }
        Spacer(Modifier.size(2.dp))
        // Discovered and ConnectionFailed both fall to "Connect", which matches the two states in
        // which the row is clickable.
        val label =
            when (peripheral.connectionState) {
                HardwareConnectionState.Connecting -> "Connecting…"
                HardwareConnectionState.Connected -> "Connected"
                else -> "Connect"
            }
        Text(
            text = label,
            color = if (peripheral.connectionState == HardwareConnectionState.Connected) colors.success else colors.linkInk,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold, fontSize = 12.sp),
        )
    }
}

/**
 * Because this when is used as an expression and has no else branch, it must cover every
 * HardwareConnectionState, so adding a state stops compilation here until it gets a label;
 * Connecting reads "Pairing…" here but "Connecting…" in the trailing label.
 */
private fun shortLabel(state: HardwareConnectionState): String =
    when (state) {
        HardwareConnectionState.Discovered -> "Discovered"
        HardwareConnectionState.Connecting -> "Pairing…"
        HardwareConnectionState.Connected -> "Connected"
        HardwareConnectionState.ConnectionFailed -> "Connection error"
    }
