package com.sybemex.thalia.signers.domain.models

import com.sybemex.thalia.protobuf.SigningDeviceType

/// Connection lifecycle for a hardware signing device, from connecting through pairing
/// confirmation to a ready device.
sealed interface DevicePairingState {
    /// Opening the channel to the attached device.
    data class Initializing(val deviceType: SigningDeviceType) : DevicePairingState

    /// Several devices are available; the user picks one from the list.
    data class SelectingDevice(val devices: List<SelectDevice>) : DevicePairingState

    /// Waiting for a device to be attached.
    data object AwaitingDevice : DevicePairingState

    /// Connected; waiting for the device to report its pairing code.
    data class AwaitingPairingCode(
        val deviceId: String,
        val deviceType: SigningDeviceType,
    ) : DevicePairingState

    /// Connected; waiting for the device to be unlocked.
    data class AwaitingUnlock(
        val deviceId: String,
        val deviceType: SigningDeviceType,
    ) : DevicePairingState

    /// A paired device with its resolved account root fingerprint.
    data class DeviceReady(
        val deviceId: String,
        val rootFingerprint: ByteArray,
        val rootFingerprintHex: String,
    ) {
        /**
         * A data class compares array properties by reference, so two instances with equal
         * fingerprint bytes would differ. This compares the bytes with contentEquals instead.
         */
        override fun equals(other: Any?): Boolean =
            other is DeviceReady &&
                deviceId == other.deviceId &&
                rootFingerprint.contentEquals(other.rootFingerprint) &&
                rootFingerprintHex == other.rootFingerprintHex

        /**
         * Must stay consistent with equals. Hashing the array by contents means equal instances
         * always hash alike, which keeps sets and map keys working. Any field added to equals must
         * be mixed in here too.
         */
        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            // contentHashCode hashes the bytes, not the array identity. Each field is folded in
            // with the usual 31 multiplier, so field order changes the result.
            result = 31 * result + rootFingerprint.contentHashCode()
            result = 31 * result + rootFingerprintHex.hashCode()
            return result
        }
    }

    /// The device presented a channel hash for the user to verify against the device screen.
    data class ChannelHashConfirm(
        val deviceId: String,
        val deviceType: SigningDeviceType,
        val channelHash: String,
    ) : DevicePairingState

    /// Pairing established; the account root fingerprint is resolved and shown for by-eye
    /// confirmation.
    data class Ready(
        val device: DeviceReady,
        val deviceType: SigningDeviceType,
    ) : DevicePairingState

    /// The device paired, but its root fingerprint is not one of the expected ones.
    data class WrongDevice(
        val deviceId: String,
        val deviceType: SigningDeviceType,
        val gotFingerprintHex: String,
        val expectedFingerprintHexes: List<String>,
    ) : DevicePairingState

    /// A failure, with a message to show.
    data class Error(val message: String) : DevicePairingState

    /// One candidate in [SelectingDevice].
    data class SelectDevice(
        val deviceId: String,
        val deviceType: SigningDeviceType,
        val rootFingerprintHex: String,
        val initialized: Boolean,
    )
}
