package com.sybemex.thalia.signers.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.sybemex.thalia.core.util.toHex
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.signers.domain.DevicePairingClient
import com.sybemex.thalia.signers.domain.PairAndUnlockController
import org.koin.compose.koinInject

/**
 * Constructs a [PairAndUnlockController] bound to the current composition.
 *
 * The controller is recreated when the hex form of [expectedFingerprints] or
 * [excludeFingerprints], or [requireSelection], changes, and its `observe`
 * loop runs for as long as the controller stays in the composition.
 */
@Composable
internal fun rememberPairAndUnlockController(
    expectedFingerprints: List<ByteArray> = emptyList(),
    requireSelection: Boolean = false,
    excludeFingerprints: List<ByteArray> = emptyList(),
): PairAndUnlockController {
    // Injected on every recomposition, but only the values present when the controller is built
    // are passed to it.
    val events = koinInject<NotificationBus>().events
    val client = koinInject<DevicePairingClient>()
    // Byte arrays compare by identity, so the remember keys use their hex form.
    val expectedFingerprintHexes = expectedFingerprints.map { it.toHex().lowercase() }
    val excludeFingerprintHexes = excludeFingerprints.map { it.toHex().lowercase() }
    // If the hex lists are equal, the old controller is kept, and it still holds the byte arrays
    // it was first built with.
    val controller =
        remember(expectedFingerprintHexes, requireSelection, excludeFingerprintHexes) {
            PairAndUnlockController(
                events,
                client = client,
                expectedFingerprints = expectedFingerprints,
                requireSelection = requireSelection,
                excludeFingerprints = excludeFingerprints,
            )
        }
    // Keyed on the controller, so a new controller cancels the previous observe loop and starts
    // its own.
    LaunchedEffect(controller) { controller.observe() }
    return controller
}
