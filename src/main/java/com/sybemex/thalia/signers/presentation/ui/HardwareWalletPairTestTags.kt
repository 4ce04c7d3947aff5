/*
 * Holds the fixed test tag strings for the hardware wallet pairing screen, so UI tests can find
 * its banners, actions, scanning indicator and device rows.
 */
package com.sybemex.thalia.signers.presentation.ui

object HardwareWalletPairTestTags {
    const val RadioOffBanner: String = "hardware_pair_radio_off_banner"
    const val PermissionBanner: String = "hardware_pair_permission_banner"
    const val ConnectAction: String = "hardware_pair_connect"
    const val ScanningIndicator: String = "hardware_pair_scanning_indicator"
    const val DeviceRow: String = "hardware_pair_device_row"
    const val DisconnectAction: String = "hardware_pair_disconnect"
}
