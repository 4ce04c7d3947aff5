/*
 * Renders the pairing and unlock flow for a hardware signer from the phase that a
 * PairAndUnlockController publishes. PairAndUnlockHost collects that phase and keeps screen-local
 * state: the typed code, a submitting flag and the chosen device id. It passes these into the
 * stateless PairAndUnlockBody, and each user action comes back as a lambda that launches a suspend
 * call on the controller. PairAndUnlockBody switches on the DevicePairingState subtype and draws
 * one screen per phase, using DeviceSelectRow for each entry in the device list.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Cable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.PhaseHero
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.signers.domain.PairAndUnlockController
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import com.sybemex.thalia.signers.presentation.stringsConfig
import kotlinx.coroutines.launch

/**
 * Host that drives a [PairAndUnlockController]'s phase: it renders the
 * matching pairing body and, while a device is being awaited or picked,
 * the Bluetooth discovery section below it.
 */
@Composable
fun PairAndUnlockHost(controller: PairAndUnlockController) {
    // Every new phase value recomposes the host and the body below it, so the screen always
    // mirrors the controller's latest state.
    val phase by controller.phase.collectAsState()
    // These three values are remembered without a key, so they survive recomposition but are lost
    // when the host leaves composition; a different controller does not reset them.
    var codeInput by remember { mutableStateOf("") }
    var isSubmittingCode by remember { mutableStateOf(false) }
    var selectedDeviceId by remember { mutableStateOf<String?>(null) }

    // A second collector on the same flow reacts to each emission rather than to the rendered
    // value; it restarts if a different controller instance is passed in.
    LaunchedEffect(controller) {
        controller.phase.collect { next ->
            if (next is DevicePairingState.AwaitingPairingCode) {
                // Each AwaitingPairingCode emission clears the submitting flag, so the code form
                // replaces the spinner whenever the controller asks for a code again.
                isSubmittingCode = false
            }
            // Keeps the selection valid. An empty list clears it, which disables the continue
            // button. Otherwise a missing or stale id moves to the first listed device. Example:
            // with devices [A, B] and nothing chosen, A is selected; a later list [B, C] while A
            // is chosen moves the selection to B; a list [B] while B is chosen leaves it
            // unchanged.
            if (next is DevicePairingState.SelectingDevice) {
                val first = next.devices.firstOrNull()
                if (first == null) {
                    selectedDeviceId = null
                } else if (selectedDeviceId == null || next.devices.none { it.deviceId == selectedDeviceId }) {
                    // Keep the selection pointing at a listed device.
                    selectedDeviceId = first.deviceId
                }
            }
        }
    }
    // Coroutines started here are tied to the host's composition, so pending controller calls are
    // cancelled when the host is removed.
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // onSubmitCode copies the text before clearing the field and raising the submitting flag,
        // so the controller gets the typed code while the UI shows the spinner at once.
        // onUseDevice does nothing when no device id is held.
        PairAndUnlockBody(
            phase = phase,
            codeInput = codeInput,
            onCodeInputChange = { codeInput = it },
            onConfirmChannelHash = { scope.launch { controller.submitChannelHash() } },
            onSubmitCode = {
                val submitted = codeInput
                codeInput = ""
                isSubmittingCode = true
                scope.launch { controller.submitCode(submitted) }
            },
            isSubmittingCode = isSubmittingCode,
            selectedDeviceId = selectedDeviceId,
            onSelectDevice = { selectedDeviceId = it },
            onUseDevice = {
                val target = selectedDeviceId
                if (target != null) scope.launch { controller.select(target) }
            },
            onRetry = { scope.launch { controller.retry() } },
        )
        // Discovery stays available while no device has been chosen yet.
        if (phase is DevicePairingState.AwaitingDevice ||
            phase is DevicePairingState.SelectingDevice
        ) {
            // Shown only for the two phases before a device is chosen; every later phase hides it.
            BluetoothDiscoverySection()
        }
    }
}

/**
 * Stateless body: picks the [DevicePairingState] branch and renders the
 * matching screen (phase hero, device picker, channel hash, pairing code,
 * unlock prompt or error).
 */
@Composable
fun PairAndUnlockBody(
    phase: DevicePairingState,
    codeInput: String,
    onCodeInputChange: (String) -> Unit,
    onConfirmChannelHash: () -> Unit,
    onSubmitCode: () -> Unit,
    isSubmittingCode: Boolean = false,
    selectedDeviceId: String? = null,
    onSelectDevice: (String) -> Unit = {},
    onUseDevice: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Theme colours come from the Thalia composition local, so this body must run under the
    // provider that supplies it.
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        when (phase) {
            // Waiting for any connection: a static hero with no actions.
            DevicePairingState.AwaitingDevice -> {
                PhaseHero(
                    title = "Connect your hardware signer",
                    subtitle = "Plug in a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7 via USB — or pair one nearby over Bluetooth.",
                    iconImageVector = Icons.Outlined.Cable,
                )
            }

            is DevicePairingState.SelectingDevice -> {
                // Checked against the current list rather than just for non-null, because the
                // host's effect updates the selection only after a new list arrives, so a stale id
                // must not enable the button.
                val canContinue = phase.devices.any { it.deviceId == selectedDeviceId }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    SectionLabel("DEVICES READY TO USE")
                    ThaliaCard {
                        // Each row reports its own id upward; the host owns which id is selected.
                        phase.devices.forEachIndexed { index, device ->
                            DeviceSelectRow(
                                device = device,
                                selected = device.deviceId == selectedDeviceId,
                                onSelect = { onSelectDevice(device.deviceId) },
                            )
                            // Dividers go only between rows: with three devices lastIndex is 2, so
                            // dividers follow indices 0 and 1 and none follows the last row.
                            if (index < phase.devices.lastIndex) RowDivider()
                        }
                    }
                    ThaliaButton(
                        text = "Use this device",
                        onClick = onUseDevice,
                        enabled = canContinue,
                    )
                }
            }

            is DevicePairingState.Initializing -> {
                // Every device-specific label in the branches below comes from the device type's
                // strings config, so this body holds no per-model text apart from the
                // AwaitingDevice subtitle.
                val strings = phase.deviceType.stringsConfig()
                PhaseHero(
                    title = "Initialising ${strings.displayName}",
                    subtitle = "Talking to the device — should take a moment.",
                    spinning = true,
                )
            }

            is DevicePairingState.ChannelHashConfirm -> {
                val strings = phase.deviceType.stringsConfig()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = strings.channelHashTitle,
                        style = MaterialTheme.typography.headlineMedium,
                        color = colors.textPrimary,
                    )
                    // The user compares this hash with the one on the device before confirming.
                    ChannelHashCells(hash = phase.channelHash)
                    Text(
                        text = strings.channelHashHelp,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.textSecondary,
                    )
                    Spacer(Modifier.height(4.dp))
                    // Confirming sends no data; submitChannelHash is called without arguments.
                    ThaliaButton(
                        text = "I confirmed on the device",
                        onClick = onConfirmChannelHash,
                    )
                }
            }

            is DevicePairingState.AwaitingPairingCode -> {
                val strings = phase.deviceType.stringsConfig()
                // The field was already cleared on submit, so the spinner hides an empty form
                // until the submitting flag is reset.
                if (isSubmittingCode) {
                    PhaseHero(
                        title = "Pairing with your ${strings.displayName}",
                        subtitle = "Hold tight — we'll continue once the device confirms.",
                        spinning = true,
                    )
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Text(
                            text = strings.codeEntryTitle,
                            style = MaterialTheme.typography.headlineMedium,
                            color = colors.textPrimary,
                        )
                        // The keyboard type comes from the device's strings, so different signers
                        // can request different input modes.
                        ThaliaTextField(
                            value = codeInput,
                            onValueChange = onCodeInputChange,
                            placeholder = "Pairing code",
                            keyboardType = strings.codeEntryKeyboard,
                        )
                        // The only check here is that the field is not empty; any format check is
                        // left to the controller.
                        ThaliaButton(
                            text = "Submit",
                            onClick = onSubmitCode,
                            enabled = codeInput.isNotEmpty(),
                        )
                    }
                }
            }

            is DevicePairingState.AwaitingUnlock -> {
                val strings = phase.deviceType.stringsConfig()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The hero spins with no fixed end; the button below is the user's way to ask
                    // the controller to retry.
                    PhaseHero(
                        title = strings.awaitingUnlockTitle,
                        subtitle = strings.awaitingUnlockHelp,
                        spinning = true,
                    )
                    ThaliaButton(
                        text = "Try again",
                        onClick = onRetry,
                    )
                }
            }

            is DevicePairingState.Ready -> {
                val strings = phase.deviceType.stringsConfig()
                // Shows the root fingerprint of the device that completed pairing.
                PhaseHero(
                    title = "${strings.displayName} ready",
                    subtitle = "Fingerprint: ${phase.device.rootFingerprintHex}",
                    iconImageVector = Icons.Filled.CheckCircle,
                    iconColor = colors.success,
                )
            }

            is DevicePairingState.WrongDevice -> {
                // Reached when the connected device's fingerprint does not match the one expected
                // for this slot.
                val strings = phase.deviceType.stringsConfig()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    PhaseHero(
                        title = "Wrong ${strings.displayName}",
                        subtitle = "Connected fingerprint ${phase.gotFingerprintHex} doesn't match this slot.",
                        iconImageVector = Icons.Filled.Warning,
                        iconColor = colors.error,
                        iconBackground = colors.warning.copy(alpha = 0.18f),
                    )
                    // One expected value gives a single sentence; otherwise all are joined.
                    // Example: ["a1b2", "c3d4"] gives "Expected one of: a1b2, c3d4", and an empty
                    // list gives "Expected one of: " with nothing after it.
                    val expectedSummary = if (phase.expectedFingerprintHexes.size == 1)
                        "Expected fingerprint ${phase.expectedFingerprintHexes.first()}."
                    else
                        "Expected one of: ${phase.expectedFingerprintHexes.joinToString(", ")}"
                    ErrorBanner(
                        message = "Disconnect this device and connect the matching one to continue.",
                        title = expectedSummary,
                    )
                }
            }

            is DevicePairingState.Error -> {
                // Shows the controller's message under a fixed title; this branch offers no retry
                // button.
                ErrorBanner(message = phase.message, title = "Pairing failed")
            }
        }
    }
}

/**
 * Both the whole row and the radio button call onSelect, so tapping anywhere on the row selects
 * that device.
 */
@Composable
private fun DeviceSelectRow(
    device: DevicePairingState.SelectDevice,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    val strings = device.deviceType.stringsConfig()
    // When the strings config has no model name, a generic label is used.
    val modelName = strings.modelName ?: "Hardware signer"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        RadioButton(selected = selected, onClick = onSelect)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = modelName,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = colors.textPrimary,
            )
            Spacer(Modifier.height(2.dp))
            // A fingerprint is shown only when the device reports itself initialised and the
            // fingerprint string is not empty; any other case shows "Tap to unlock".
            val slotHint = if (device.initialized && device.rootFingerprintHex.isNotEmpty()) {
                "Fingerprint ${device.rootFingerprintHex}"
            } else {
                "Tap to unlock"
            }
            Text(
                text = slotHint,
                style = MaterialTheme.typography.bodySmall,
                color = colors.textTertiary,
            )
        }
    }
}
