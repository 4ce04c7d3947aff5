package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * Snapshot of the device's NFC reader state.
 *
 * - [hasHardware] is `false` when the device has no NFC adapter.
 * - [isEnabled] is `false` when there is no adapter or the adapter is turned off.
 */
public data class NfcState(
    val hasHardware: Boolean,
    val isEnabled: Boolean,
)

/** The device's NFC reader state, kept current for the calling composable. */
@Composable
expect fun rememberNfcState(): NfcState
