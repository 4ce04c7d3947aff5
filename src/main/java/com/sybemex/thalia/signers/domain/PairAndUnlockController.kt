package com.sybemex.thalia.signers.domain

import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.util.toHex
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.PairingType
import com.sybemex.thalia.protobuf.SignerDevice
import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Drives the signer-device pairing flow against [DevicePairingClient] and emits a
 * [DevicePairingState] for the UI to render.
 *
 * Steps: read the signer status → pick a connected device → if it isn't initialized, call
 * `signerInit` and branch on the pairing type (`CHANNEL_HASH` shows a hash to confirm,
 * `CODE_ENTRY` collects the code the device shows, `NONE` completes immediately) → after
 * `signerVerify`, check the device's root fingerprint and mark it ready.
 *
 * A non-empty [expectedFingerprints] makes the controller reject any other device with
 * [DevicePairingState.WrongDevice]. With [requireSelection], [phase] emits
 * [DevicePairingState.SelectingDevice] and waits for [select] before pairing the chosen device.
 */
class PairAndUnlockController(
    private val events: SharedFlow<Notification>,
    private val client: DevicePairingClient,
    /** Root fingerprints the paired device must match (case-insensitive hex). Empty ⇒ any device is accepted. */
    private val expectedFingerprints: List<ByteArray> = emptyList(),
    /** When true, raise [DevicePairingState.SelectingDevice] so the user picks which device to pair. When false, the first candidate is picked implicitly. */
    private val requireSelection: Boolean = false,
    /** Root fingerprints of devices already used by other signers in this wallet; such devices are hidden and rejected. */
    private val excludeFingerprints: List<ByteArray> = emptyList(),
) {
    private val logger = thaliaLogger("PairAndUnlockController")

    /** Pre-lowercased expected fingerprints, computed once so we don't re-map on every refresh. */
    private val expectedHexes: List<String> = expectedFingerprints.map { it.toHex().lowercase() }

    private val excludeHexes: List<String> = excludeFingerprints.map { it.toHex().lowercase() }

    /** Device chosen in [DevicePairingState.SelectingDevice]; set by [select], cleared when it vanishes or no device is connected. */
    @Volatile private var selectedDeviceId: String? = null

    /**
     * Starts in AwaitingDevice until the first refresh reports a connected candidate.
     */
    private val _phase = MutableStateFlow<DevicePairingState>(DevicePairingState.AwaitingDevice)

    /** The device-pairing phase flow; the UI collects this to render the next screen. */
    val phase: StateFlow<DevicePairingState> = _phase.asStateFlow()

    /** Filtered view of [phase] that emits only [DevicePairingState.Ready]. */
    val readySigner: Flow<DevicePairingState.Ready> =
        phase.filterIsInstance<DevicePairingState.Ready>()

    /**
     * Performs an initial refresh, then refreshes again on every signer-status notification.
     */
    suspend fun observe() {
        refresh()
        // Only notifications that carry signerStatusChanged trigger a refresh. Refreshes from this
        // collector run one at a time, because collect waits for each refresh to finish before
        // taking the next event.
        events.filter { it.signerStatusChanged != null }.collect { refresh() }
    }

    /**
     * Records the user's device pick from [DevicePairingState.SelectingDevice] and proceeds to pair
     * it. No-op in any other phase.
     */
    suspend fun select(deviceId: String) {
        // Picks made outside the selection screen are ignored, so a late tap cannot redirect a
        // pairing that is already in progress.
        if (_phase.value !is DevicePairingState.SelectingDevice) return
        selectedDeviceId = deviceId
        refresh()
    }

    /**
     * Re-runs initialization for a device we already know, used by [DevicePairingState.AwaitingUnlock]
     * after the user unlocks the device.
     */
    suspend fun retry() {
        val p = _phase.value as? DevicePairingState.AwaitingUnlock ?: return
        // Setting Initializing first also takes the phase out of AwaitingUnlock. A repeated retry
        // call then returns at the cast above instead of starting another init.
        _phase.value = DevicePairingState.Initializing(p.deviceType)
        startPairing(p.deviceId, p.deviceType)
    }

    private suspend fun refresh() {
        val status: SignerStatusResponse =
            try {
                client.signerStatus(SignerStatusRequest())
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the observing coroutine ends it,
                // rather than being logged as a status failure and returning.
                throw e
            } catch (e: Exception) {
                // Failure while enumerating — stay at the current phase; the next
                // signer-status change notification refreshes again.
                logger.w(e) { "signerStatus failed" }
                return
            }

        // Hide devices already used by another signer so this flow doesn't re-target them.
        val candidates = status.devices.filter { it.rootFingerprint.lowercase() !in excludeHexes }
        // A device counts as absent when nothing is connected, or when every connected device is
        // in excludeHexes.
        if (!status.anyConnected || candidates.isEmpty()) {
            // Losing the device must NOT knock an already-ready signer out of Ready.
            // Only reset to AwaitingDevice while still pairing.
            if (_phase.value !is DevicePairingState.Ready) {
                // The pick is cleared so that when a device reconnects, the user is asked to
                // choose again instead of the old id being reused.
                selectedDeviceId = null
                _phase.value = DevicePairingState.AwaitingDevice
            }
            return
        }

        // A device is connected. Skip if we're already past the
        // discovery phases (Initializing/pairing-entry/Ready).
        when (_phase.value) {
            is DevicePairingState.Initializing,
            is DevicePairingState.ChannelHashConfirm,
            is DevicePairingState.AwaitingPairingCode,
            is DevicePairingState.Ready -> return
            else -> Unit
        }

        // Which device to pair. With selection required, raise the pick screen and wait for the
        // user's [select]; otherwise pick the first candidate implicitly.
        val dev: SignerDevice
        if (requireSelection) {
            val sel = selectedDeviceId
            if (sel == null) {
                _phase.value =
                    DevicePairingState.SelectingDevice(candidates.map { it.toSelectable() })
                return
            }
            // The candidate list is rebuilt from the latest status, so the pick screen shows only
            // devices still connected.
            dev = candidates.firstOrNull { it.deviceId == sel } ?: run {
                // Selected device vanished (unplugged). Clear and ask again.
                selectedDeviceId = null
                _phase.value =
                    DevicePairingState.SelectingDevice(candidates.map { it.toSelectable() })
                return
            }
        } else {
            // candidates is non-empty here because of the early return above, so first() cannot
            // throw.
            dev = candidates.first()
        }
        val t = dev.type

        if (!dev.initialized) {
            // Initializing is set before signerInit runs. Any refresh that arrives meanwhile hits
            // the skip list below and returns, so a second init is not started for the same
            // device.
            _phase.value = DevicePairingState.Initializing(t)
            startPairing(dev.deviceId, t)
            return
        }

        // Already initialized and connected — verify fingerprint immediately. If it's a
        // mismatch we surface WrongDevice and stop; otherwise we're ready.
        if (!matchesExpectedFingerprint(dev.rootFingerprint, dev, t)) return
        // An already-initialized device skips signerInit entirely. markReady can still divert it
        // to AwaitingUnlock when no fingerprint is reported.
        markReady(dev.deviceId, t, dev.rootFingerprint)
    }

    /** Maps a status [SignerDevice] to the [DevicePairingState.SelectDevice] the UI picks from. */
    private fun SignerDevice.toSelectable(): DevicePairingState.SelectDevice =
        DevicePairingState.SelectDevice(
            deviceId = deviceId,
            deviceType = type,
            rootFingerprintHex = rootFingerprint,
            initialized = initialized,
        )

    /**
     * Returns `true` when [expectedHexes] is empty or contains this device's fingerprint, so setup
     * can proceed. Otherwise emits [DevicePairingState.WrongDevice] with the actual fingerprint and
     * the expected ones, so the user can try another device without aborting the whole flow.
     */
    private fun matchesExpectedFingerprint(
        actualFingerprintHex: String,
        dev: SignerDevice,
        deviceType: SigningDeviceType,
    ): Boolean {
        if (expectedHexes.isEmpty()) return true
        // Both sides are lowercased, so a reported "ABCD12EF" matches an expected "abcd12ef".
        if (actualFingerprintHex.lowercase() in expectedHexes) return true
        // WrongDevice is not in the refresh skip list. The next status notification therefore
        // re-evaluates whatever device is connected, which lets the user swap devices without
        // restarting.
        _phase.value =
            DevicePairingState.WrongDevice(
                dev.deviceId,
                deviceType,
                actualFingerprintHex,
                expectedHexes,
            )
        return false
    }

    /**
     * Calls `signerInit` and reacts to the pairing type the device returned.
     * Transitions to [DevicePairingState.AwaitingUnlock] if the app isn't open yet so the user
     * can open/unlock it and retry.
     */
    private suspend fun startPairing(deviceId: String, deviceType: SigningDeviceType) {
        val initResp: SignerInitResponse =
            try {
                client.signerInit(SignerInitRequest(deviceId = deviceId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The device refuses init while its app isn't open. Transition to AwaitingUnlock
                // so the UI can prompt the user to open/unlock the device and retry.
                if (e.message?.lowercase()?.contains("app not open") == true) {
                    _phase.value = DevicePairingState.AwaitingUnlock(deviceId, deviceType)
                    return
                }
                _phase.value =
                    DevicePairingState.Error("init failed: ${e.message ?: "unknown error"}")
                return
            }

        when (initResp.pairingType) {
            PairingType.PAIRING_TYPE_NONE -> {
                // No pairing needed — go straight to verification.
                completePairing(deviceId, deviceType, pairingCode = "")
            }
            PairingType.PAIRING_TYPE_CHANNEL_HASH -> {
                // An empty hash would leave nothing for the user to compare, so verification
                // proceeds with an empty code, the same as PAIRING_TYPE_NONE.
                if (initResp.channelHash.isEmpty()) {
                    // Device signaled channel-hash but provided no hash — nothing to
                    // confirm. Skip ahead to verification rather than showing an empty screen.
                    completePairing(deviceId, deviceType, pairingCode = "")
                    return
                }
                _phase.value =
                    DevicePairingState.ChannelHashConfirm(
                        deviceId = deviceId,
                        deviceType = deviceType,
                        channelHash = initResp.channelHash,
                    )
            }
            PairingType.PAIRING_TYPE_CODE_ENTRY -> {
                _phase.value = DevicePairingState.AwaitingPairingCode(deviceId, deviceType)
            }
        }
    }

    /** User confirmed the channel hash matches their device's display. */
    suspend fun submitChannelHash() {
        // The phase cast makes a stale or duplicate confirmation a no-op once the flow has moved
        // on.
        val current = _phase.value as? DevicePairingState.ChannelHashConfirm ?: return
        completePairing(current.deviceId, current.deviceType, pairingCode = "")
    }

    /** User typed the pairing code the device displayed. */
    suspend fun submitCode(code: String) {
        // The code is passed to signerVerify exactly as typed. A rejection surfaces as Error, not
        // as a return to code entry.
        val current = _phase.value as? DevicePairingState.AwaitingPairingCode ?: return
        completePairing(current.deviceId, current.deviceType, pairingCode = code)
    }

    /**
     * Calls `signerVerify`, then re-queries `signerStatus` to check the freshly-paired device's
     * root fingerprint against [excludeFingerprints] and [expectedFingerprints]. Ends in
     * [DevicePairingState.Ready] on match, [DevicePairingState.WrongDevice] on a mismatch, or
     * [DevicePairingState.Error] on failure.
     */
    private suspend fun completePairing(
        deviceId: String,
        deviceType: SigningDeviceType,
        pairingCode: String,
    ) {
        val verifyResp =
            try {
                client.signerVerify(
                    SignerVerifyRequest(
                        deviceId = deviceId,
                        pairingCode = pairingCode,
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _phase.value =
                    DevicePairingState.Error("verify failed: ${e.message ?: "unknown error"}")
                return
            }

        if (!verifyResp.success) {
            _phase.value = DevicePairingState.Error("device pairing rejected")
            return
        }

        val status = try {
            client.signerStatus(SignerStatusRequest())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _phase.value = DevicePairingState.Error(
                "status read failed: ${e.message ?: "unknown error"}"
            )
            return
        }
        // Status is read again because the root fingerprint is only reliable once verification has
        // succeeded. The device is matched by deviceId, not by list position.
        val dev = status.devices.firstOrNull { it.deviceId == deviceId }
        if (dev == null) {
            _phase.value = DevicePairingState.Error("device disappeared after pairing")
            return
        }
        // Guard against pairing a device that's already used by another signer in this wallet;
        // the fingerprint is only known for certain after pairing.
        if (dev.rootFingerprint.lowercase() in excludeHexes) {
            _phase.value = DevicePairingState.Error(
                "This device is already used for another signer in this wallet. Connect a different one."
            )
            return
        }
        if (!matchesExpectedFingerprint(dev.rootFingerprint, dev, deviceType)) return
        markReady(dev.deviceId, deviceType, dev.rootFingerprint)
    }

    /** Emits [DevicePairingState.Ready] carrying the device's fingerprint and its hex form. */
    private fun markReady(
        deviceId: String,
        deviceType: SigningDeviceType,
        fingerprintHex: String,
    ) {
        // An empty fingerprint would give Ready nothing to parse. AwaitingUnlock lets retry, or
        // the next status refresh, pick the device up again.
        if (fingerprintHex.isEmpty()) {
            // No fingerprint reported yet — wait for the device to be unlocked rather than
            // marking it ready without one.
            _phase.value = DevicePairingState.AwaitingUnlock(deviceId, deviceType)
            return
        }
        _phase.value = DevicePairingState.Ready(
            device =
                DevicePairingState.DeviceReady(
                    deviceId = deviceId,
                    rootFingerprint = fingerprintFromHex(fingerprintHex),
                    rootFingerprintHex = fingerprintHex,
                ),
            deviceType = deviceType,
        )
    }
}
