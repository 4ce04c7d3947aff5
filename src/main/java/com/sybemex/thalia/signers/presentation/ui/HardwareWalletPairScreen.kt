/*
 * Draws the hardware signer pairing screen from a HardwareWalletPairUiState snapshot and reports
 * user taps back through callbacks, holding no state of its own. HardwareWalletPairScreen lays out
 * a fixed header and then branches on the Bluetooth state. Permission and radio problems show a
 * StatusBanner. Scanning and Idle both go to NearbyDevices, differing only in the scanning flag.
 * NearbyDevices renders one DeviceRow per peripheral, and each row picks its tap target, status
 * text and trailing actions from that peripheral's connection state. Every callback receives the
 * peripheral it belongs to, so the caller decides how connect, disconnect and forget change the
 * state it passes back in.
 */
package com.sybemex.thalia.signers.presentation.ui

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.platform.openAppSettings
import com.sybemex.thalia.signers.domain.models.BluetoothState
import com.sybemex.thalia.signers.domain.models.HardwareConnectionState
import com.sybemex.thalia.signers.domain.models.HardwarePeripheral
import com.sybemex.thalia.signers.presentation.HardwareWalletPairUiState
import com.sybemex.thalia.signers.presentation.displayName

/**
 * Stateless entry point: everything shown comes from state, so the screen changes only when the
 * caller passes a new state. onDisconnectDevice and onForgetDevice default to no-ops. A caller
 * that omits them still gets Disconnect and Forget labels on connected rows, but tapping those
 * labels does nothing.
 */
@Composable
fun HardwareWalletPairScreen(
    state: HardwareWalletPairUiState,
    onBack: () -> Unit,
    onConnectDevice: (HardwarePeripheral) -> Unit,
    onDisconnectDevice: (HardwarePeripheral) -> Unit = {},
    onForgetDevice: (HardwarePeripheral) -> Unit = {},
    onTroubleshoot: () -> Unit,
) {
    // Theme colors are read from the composition local once here and shared by every Text in this
    // function.
    val colors = LocalThaliaColors.current
    ThaliaScreen(
        title = "Hardware Wallet",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
    ) {
        // The illustration is static and does not react to Bluetooth or connection state.
        DeviceIllustration()

        Spacer(Modifier.height(8.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Connect a signing device",
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = "Pair a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7. " +
                "Your keys stay on the device — Thalia only sees signed transactions.",
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))

        // Binding the subject to bluetooth lets Kotlin smart-cast it in the Scanning and Idle
        // branches, which is how their peripherals list is read. Only the permission banner gets
        // an action, which calls openAppSettings(). The radio-off banner passes no action, so
        // StatusBanner shows no link there.
        when (val bluetooth = state.bluetooth) {
            // Permission-denied and Bluetooth-off replace the peripheral list
            // with a single banner card.
            is BluetoothState.Unauthorized ->
                StatusBanner(
                    testId = "hardware_pair_permission_banner",
                    title = "Bluetooth permission needed",
                    body = "Enable Bluetooth for Thalia in Settings to discover hardware signers nearby.",
                    actionLabel = "Open Settings",
                    onAction = { openAppSettings() },
                )

            is BluetoothState.Unavailable ->
                StatusBanner(
                    testId = "hardware_pair_radio_off_banner",
                    title = "Bluetooth is off",
                    body = "Turn Bluetooth on to discover hardware signers.",
                )

            is BluetoothState.Scanning ->
                NearbyDevices(
                    scanning = true,
                    peripherals = bluetooth.peripherals,
                    onConnectDevice = onConnectDevice,
                    onDisconnectDevice = onDisconnectDevice,
                    onForgetDevice = onForgetDevice,
                )

            is BluetoothState.Idle ->
                NearbyDevices(
                    scanning = false,
                    peripherals = bluetooth.peripherals,
                    onConnectDevice = onConnectDevice,
                    onDisconnectDevice = onDisconnectDevice,
                    onForgetDevice = onForgetDevice,
                )
        }

        Spacer(Modifier.height(16.dp))
        // The clickable sits on the whole Row before padding, so a tap on either text or on the 8
        // dp padding around them calls onTroubleshoot. The two Texts have no click handlers of
        // their own.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onTroubleshoot)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "Don't see your device? ",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textTertiary,
            )
            Text(
                text = "Troubleshoot \u2197",
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.linkInk,
            )
        }
    }
}

// Nearby-device section used by both Idle and Scanning.
@Composable
private fun NearbyDevices(
    scanning: Boolean,
    peripherals: List<HardwarePeripheral>,
    onConnectDevice: (HardwarePeripheral) -> Unit,
    onDisconnectDevice: (HardwarePeripheral) -> Unit,
    onForgetDevice: (HardwarePeripheral) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Header row: the weighted Spacer takes all free width, keeping the label at the left and
    // pushing the progress indicator to the right edge. When not scanning, the spacer simply fills
    // the rest of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionLabel("NEARBY")
        Spacer(Modifier.weight(1f))
        if (scanning) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(14.dp)
                    .testId("hardware_pair_scanning_indicator"),
                color = colors.textSecondary,
                strokeWidth = 2.dp,
            )
        }
    }
    Spacer(Modifier.height(8.dp))

    // An empty list never produces an empty card container. The placeholder title instead tells
    // the user whether discovery is still running (scanning true) or has stopped with nothing
    // found.
    if (peripherals.isEmpty()) {
        EmptyPeripheralCard(
            title = if (scanning) "Looking for nearby devices…" else "No devices in range",
        )
    } else {
        ThaliaCard {
            // Each lambda captures its own peripheral, so a tap on the second row passes the
            // second peripheral to the screen callbacks, even though DeviceRow's own callbacks
            // take no arguments.
            peripherals.forEachIndexed { index, peripheral ->
                DeviceRow(
                    device = peripheral,
                    onConnect = { onConnectDevice(peripheral) },
                    onDisconnect = { onDisconnectDevice(peripheral) },
                    onForget = { onForgetDevice(peripheral) },
                )
                // Dividers go only between rows. With three peripherals lastIndex is 2, so
                // dividers follow indices 0 and 1 and the card ends without one; a single
                // peripheral gets no divider.
                if (index < peripherals.lastIndex) RowDivider()
            }
        }
    }
}

// Single card used for both permission-denied and Bluetooth-off.
@Composable
private fun StatusBanner(
    testId: String,
    title: String,
    body: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val colors = LocalThaliaColors.current
    // clip comes before background so the fill follows cardShape, and the border is drawn with the
    // same shape so its outline matches the clipped corners. EmptyPeripheralCard repeats this
    // chain.
    Column(
        modifier = Modifier
            .testId(testId)
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface2)
            .border(1.dp, colors.surface3, cardShape)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textPrimary,
        )
        Text(
            text = body,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            color = colors.textSecondary,
        )
        // The action link appears only when both actionLabel and onAction are given. Passing just
        // one of them shows no link and raises no error.
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = actionLabel,
                modifier = Modifier
                    .clickable(onClick = onAction)
                    .padding(vertical = 2.dp),
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.linkInk,
            )
        }
    }
}

// Surface-2 placeholder card shown under the "NEARBY" label when no
// peripherals are in the list.
@Composable
private fun EmptyPeripheralCard(title: String) {
    val colors = LocalThaliaColors.current
    // Uses the same card styling as StatusBanner, but centered and with taller vertical padding.
    // It has no test tag and no click action.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface2)
            .border(1.dp, colors.surface3, cardShape)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textPrimary,
        )
        // This hint does not depend on the title, so the same text shows both while scanning and
        // when idle.
        Text(
            text = "Wake the device and bring it close to your phone.",
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
        )
    }
}

// In-app BLE pairing illustration: a minimal, non-specific device glyph
// next to a small Bluetooth glyph.
@Composable
private fun DeviceIllustration() {
    val colors = LocalThaliaColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Generic device outline — no specific brand glyph.
            Box(
                modifier = Modifier
                    .size(width = 140.dp, height = 70.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.surface2)
                    .border(1.dp, colors.surface3, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The inner box's "Ready" text is fixed and is not tied to any peripheral's
                    // connection state.
                    Box(
                        modifier = Modifier
                            .size(width = 56.dp, height = 36.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(colors.canvas)
                            .border(1.dp, colors.surface3, RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Ready",
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            ),
                            color = colors.navy,
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Draws two 10 dp outlined circles, stacked 4 dp apart, to the right of
                        // the inner box.
                        repeat(2) {
                            Box(
                                modifier = Modifier
                                    .size(10.dp)
                                    .clip(CircleShape)
                                    .background(colors.navySoft)
                                    .border(1.dp, colors.navy, CircleShape),
                            )
                        }
                    }
                }
            }
            // Draws the Bluetooth glyph at 14 dp inside a 28 dp outlined circle, placed 12 dp to
            // the right of the device outline.
            CircleIcon(
                icon = Icons.Filled.Bluetooth,
                color = colors.navy,
                size = 28.dp,
                iconSize = 14.dp,
                style = CircleIconStyle.Outlined,
            )
        }
    }
}

/**
 * Renders one peripheral as an icon, a name, a status line and state-dependent actions. The
 * trailing actions come from DeviceRowActions for the same state. As a result, a Discovered or
 * ConnectionFailed row can be connected by tapping either the row body or its Connect label, and
 * both paths call the same onConnect.
 */
@Composable
private fun DeviceRow(
    device: HardwarePeripheral,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onForget: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Rows that are Connecting or Connected are not tappable, so a tap on their body cannot start
    // a second connect attempt. Only Discovered and ConnectionFailed rows respond to a row tap.
    val rowTappable =
        device.connectionState == HardwareConnectionState.Discovered ||
            device.connectionState == HardwareConnectionState.ConnectionFailed
    Row(
        modifier = Modifier
            .testId("hardware_pair_device_row")
            .fillMaxWidth()
            .clickable(enabled = rowTappable, onClick = onConnect)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(colors.navySoft),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.SimCard,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.navy,
            )
        }
        // Non-weighted siblings are measured first, so weight(1f) gives this column only the width
        // left after the icon and the actions; long names shrink into that space instead of
        // pushing the actions off the row. For the name shown below: a null name or one like "  "
        // makes takeIf yield null, so the vendor's displayName() is used, while any non-blank name
        // is shown as it is.
        Column(modifier = Modifier.weight(1f)) {
            // Fall back to the vendor name when the peripheral reports a blank name.
            Text(
                text = device.name?.takeIf { it.isNotBlank() } ?: device.vendor.displayName(),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.textPrimary,
            )
            Spacer(Modifier.height(2.dp))
            // The status line text comes from label(). It uses the error color only for
            // ConnectionFailed; every other state uses tertiary text.
            Text(
                text = device.connectionState.label(),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = if (device.connectionState == HardwareConnectionState.ConnectionFailed) {
                    colors.error
                } else {
                    colors.textTertiary
                },
            )
        }
        DeviceRowActions(
            state = device.connectionState,
            onConnect = onConnect,
            onDisconnect = onDisconnect,
            onForget = onForget,
        )
    }
}

@Composable
private fun DeviceRowActions(
    state: HardwareConnectionState,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onForget: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Picks exactly one trailing control per state: a non-clickable badge while connecting, two
    // links when connected, and a single Connect link otherwise.
    when (state) {
        // The badge has no click handler. Because the row body is also disabled for this state, a
        // Connecting row ignores every tap.
        HardwareConnectionState.Connecting ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.navySoft)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "Connecting…",
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = colors.navy,
                )
            }
        HardwareConnectionState.Connected ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                ActionLabel("Disconnect", color = colors.linkInk, testId = "hardware_pair_disconnect", onClick = onDisconnect)
                // Forget gets no test tag and is drawn in the error color, unlike the Disconnect
                // and Connect links.
                ActionLabel("Forget", color = colors.error, onClick = onForget)
            }
        else ->
            // Discovered and ConnectionFailed both offer Connect, the latter as a retry.
            ActionLabel("Connect", color = colors.linkInk, testId = "hardware_pair_connect", onClick = onConnect)
    }
}

/**
 * Shared clickable text for the row actions. Because clickable comes before padding, the 2 dp
 * vertical padding is part of the touch area. The optional testId is handed to the testId modifier
 * exactly as given.
 */
@Composable
private fun ActionLabel(
    text: String,
    testId: String? = null,
    color: Color,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier
            .testId(testId)
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall.copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        ),
        color = color,
    )
}

/**
 * Status text for each connection state. The when has no else branch, so adding a new
 * HardwareConnectionState value fails to compile here until it gets a label. DeviceRowActions, by
 * contrast, would send the new value to its else branch and offer Connect.
 */
private fun HardwareConnectionState.label(): String =
    when (this) {
        HardwareConnectionState.Discovered -> "Ready to pair"
        // This text has no ellipsis. The Connecting row also shows its own "Connecting…" badge
        // from DeviceRowActions, so both texts appear together.
        HardwareConnectionState.Connecting -> "Connecting"
        HardwareConnectionState.Connected -> "Connected"
        HardwareConnectionState.ConnectionFailed -> "Connection error"
    }
