// The engine's stand-in for Robolectric: hardware and airgapped signers and the Bluetooth periphery.
// Devices are the ones the app's GoEnvironment lists (USB and ready Bluetooth transports); a device
// is a device, so pairing and keys are plain digests of the identifiers the app gives, no vendor protocol.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.ble.Vendor
import com.sybemex.thalia.protobuf.Account
import com.sybemex.thalia.protobuf.AirgappedExport
import com.sybemex.thalia.protobuf.AirgappedExportDone
import com.sybemex.thalia.protobuf.AirgappedExportError
import com.sybemex.thalia.protobuf.AirgappedExportOrigin
import com.sybemex.thalia.protobuf.AirgappedExportProgress
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.BluetoothAvailability
import com.sybemex.thalia.protobuf.BluetoothStartRequest
import com.sybemex.thalia.protobuf.BluetoothStartResponse
import com.sybemex.thalia.protobuf.BluetoothStateChanged
import com.sybemex.thalia.protobuf.BluetoothStatusRequest
import com.sybemex.thalia.protobuf.BluetoothStatusResponse
import com.sybemex.thalia.protobuf.ConnectBluetoothRequest
import com.sybemex.thalia.protobuf.ConnectBluetoothResponse
import com.sybemex.thalia.protobuf.DecodeAirgappedExportRequest
import com.sybemex.thalia.protobuf.DecodeAirgappedExportResponse
import com.sybemex.thalia.protobuf.DisconnectBluetoothRequest
import com.sybemex.thalia.protobuf.DisconnectBluetoothResponse
import com.sybemex.thalia.protobuf.EncodeSignablePSBTRequest
import com.sybemex.thalia.protobuf.EncodeSignablePSBTResponse
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.PairingType
import com.sybemex.thalia.protobuf.Peripheral
import com.sybemex.thalia.protobuf.PeripheralVendor
import com.sybemex.thalia.protobuf.SignMessageRequest
import com.sybemex.thalia.protobuf.SignMessageResponse
import com.sybemex.thalia.protobuf.SignablePSBTTransport
import com.sybemex.thalia.protobuf.Signer
import com.sybemex.thalia.protobuf.SignerDevice
import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerNeeded
import com.sybemex.thalia.protobuf.SignerStatusChanged
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SignerVerifyResponse
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.protobuf.SubmitSignedPSBTDone
import com.sybemex.thalia.protobuf.SubmitSignedPSBTRequest
import com.sybemex.thalia.protobuf.SubmitSignedPSBTResponse
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64

object EngineSigners {
    private const val FRAME_HEX_CHARS = 200

    private class Device(val id: String, val type: SigningDeviceType)

    // ----- Bluetooth, pushed by the app and asked of it -----

    /** The app's BluetoothManager state JSON; a change is announced on the notification stream. */
    fun setBluetoothState(json: String) {
        val o = JSONObject(json)
        val list = o.optJSONArray("peripherals")
        val peripherals = (0 until (list?.length() ?: 0)).map { i ->
            val p = list!!.getJSONObject(i)
            Peripheral(p.optString("identifier"), p.optString("name"), p.optString("connectionState"), vendorOf(p.optString("vendor")))
        }
        val availability = when (o.optString("availability")) {
            "scanning" -> BluetoothAvailability.BLUETOOTH_AVAILABILITY_SCANNING
            "idle" -> BluetoothAvailability.BLUETOOTH_AVAILABILITY_IDLE
            "unauthorized" -> BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNAUTHORIZED
            else -> BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNAVAILABLE
        }
        val state = BluetoothStateChanged(availability = availability, peripherals = peripherals)
        val data = synchronized(Engine) {
            val data = running() ?: return
            if (data.bluetooth == state) return
            data.bluetooth = state
            data
        }
        EngineNotifications.notify(data, Notification(bluetoothStateChanged = state))
    }

    fun bluetoothStart(req: ByteArray, cb: Callback) = Engine.serve(req, cb, BluetoothStartRequest.ADAPTER) {
        environment().bluetoothStart()
        BluetoothStartResponse()
    }

    fun bluetoothStatus(req: ByteArray, cb: Callback) = Engine.serve(req, cb, BluetoothStatusRequest.ADAPTER) {
        val state = Engine.data().bluetooth
        BluetoothStatusResponse(availability = state.availability, peripherals = state.peripherals)
    }

    fun connectBluetooth(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ConnectBluetoothRequest.ADAPTER) { request ->
        environment().bluetoothConnect(request.identifier)
        ConnectBluetoothResponse()
    }

    fun disconnectBluetooth(req: ByteArray, cb: Callback) = Engine.serve(req, cb, DisconnectBluetoothRequest.ADAPTER) { request ->
        environment().bluetoothDisconnect(request.deviceId, request.forget)
        DisconnectBluetoothResponse(success = true)
    }

    /** The app's device list changed (USB or Bluetooth): enumerate it again and announce the count. */
    fun usbUpdate() {
        val (data, count) = synchronized(Engine) {
            val data = running() ?: return
            data to devices(data).size
        }
        EngineNotifications.notify(data, Notification(signerStatusChanged = SignerStatusChanged(count > 0, count)))
    }

    // ----- Hardware signers -----

    fun status(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SignerStatusRequest.ADAPTER) {
        val data = Engine.data()
        val devices = devices(data).map { d ->
            val paired = d.id in data.pairedDevices
            SignerDevice(
                deviceId = d.id,
                type = d.type,
                status = if (paired) "initialized" else "connected",
                initialized = paired,
                rootFingerprint = if (paired) hex(EngineAccounts.deviceFingerprint(d.id)) else "",
            )
        }
        SignerStatusResponse(anyConnected = devices.isNotEmpty(), devices = devices)
    }

    /** BitBox02 shows a channel hash to compare, Trezor a code to type in, Ledger needs no pairing. */
    fun init(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SignerInitRequest.ADAPTER) { request ->
        val data = Engine.data()
        val device = listed(data, request.deviceId)
        val response = when (device.type) {
            SigningDeviceType.SIGNING_DEVICE_TYPE_LEDGER_NANO_X -> SignerInitResponse(pairingType = PairingType.PAIRING_TYPE_NONE)
            SigningDeviceType.SIGNING_DEVICE_TYPE_TREZOR_SAFE_7 -> SignerInitResponse(pairingType = PairingType.PAIRING_TYPE_CODE_ENTRY)
            else -> SignerInitResponse(channelHash = channelHash(device.id), pairingType = PairingType.PAIRING_TYPE_CHANNEL_HASH)
        }
        data.pairing[device.id] = response
        response
    }

    fun verify(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SignerVerifyRequest.ADAPTER) { request ->
        val data = Engine.data()
        listed(data, request.deviceId)
        val init = data.pairing.remove(request.deviceId)
            ?: throw EngineError(BackendErrorCode.ERR_PRECONDITION, "device ${request.deviceId} is not initialised")
        val success = init.pairingType != PairingType.PAIRING_TYPE_CODE_ENTRY || request.pairingCode == pairingCode(request.deviceId)
        if (success) {
            data.pairedDevices += request.deviceId
            val count = devices(data).size
            EngineNotifications.notify(data, Notification(signerStatusChanged = SignerStatusChanged(count > 0, count)))
        }
        SignerVerifyResponse(success)
    }

    /** What the device's own screen shows while it pairs: its channel hash or its pairing code. */
    fun display(deviceId: String): String = synchronized(Engine) {
        val init = Engine.data().pairing[deviceId] ?: return ""
        if (init.pairingType == PairingType.PAIRING_TYPE_CODE_ENTRY) pairingCode(deviceId) else init.channelHash
    }

    /**
     * Fails as SignerNeeded (announcing the signers still missing) unless every hardware signer of
     * [account] is a paired device the app lists and every airgapped one has signed [psbt].
     */
    fun requireSigners(data: EngineData, account: Account, psbt: ByteArray) {
        val ready = devices(data).filter { it.id in data.pairedDevices }.map { hex(EngineAccounts.deviceFingerprint(it.id)) }
        val hardware = account.signers.filter { it.type == SignerType.SIGNER_TYPE_HARDWARE && it.rootFingerprint.hex() !in ready }
        if (hardware.isNotEmpty()) signerNeeded(data, account, hardware, ByteString.EMPTY)
        val airgapped = account.signers.filter { it.type == SignerType.SIGNER_TYPE_AIRGAPPED }
        if (airgapped.isNotEmpty() && hex(psbt) !in data.signedPsbts) {
            data.pendingPsbts[account.accountCode] = psbt
            signerNeeded(data, account, airgapped, psbt.toByteString())
        }
    }

    private fun signerNeeded(data: EngineData, account: Account, missing: List<Signer>, psbt: ByteString): Nothing {
        val event = SignerNeeded(
            accountCode = account.accountCode,
            threshold = missing.size,
            psbt = psbt,
            candidateFingerprints = missing.map { it.rootFingerprint.hex() },
            candidateDeviceTypes = missing.map { it.deviceType },
        )
        EngineNotifications.notify(data, Notification(signerNeeded = event))
        throw EngineError(BackendErrorCode.ERR_SIGNER_NEEDED, "a signer of ${account.name} is needed")
    }

    // ----- Messages -----

    /** Signs with the account's key once its signers are at hand; the address must be one of the account's. */
    fun signMessage(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SignMessageRequest.ADAPTER) { request ->
        val data = Engine.data()
        val account = data.accounts.firstOrNull { it.account?.accountCode == request.accountCode }?.account
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no account ${request.accountCode}")
        if (data.addresses[request.address] != account.accountCode) {
            throw EngineError(BackendErrorCode.ERR_VALIDATION, "${request.address} is not an address of ${account.name}")
        }
        if (request.message.isEmpty()) throw EngineError(BackendErrorCode.ERR_VALIDATION, "empty message")
        if (account.signers.any { it.type == SignerType.SIGNER_TYPE_AIRGAPPED }) {
            throw EngineError(BackendErrorCode.ERR_UNSUPPORTED, "an air-gapped signer signs transactions only")
        }
        requireSigners(data, account, sha256("message/${request.address}/${request.message}"))
        val key = account.signers.joinToString { it.rootFingerprint.hex() + it.xpub } + account.accountCode
        // Compact signature layout: header byte, r, s.
        val signature = byteArrayOf(31) + sha256("r/$key/${request.address}/${request.message}") + sha256("s/$key/${request.message}")
        // The Base64 text is 65 bytes: header 31 and two SHA-256 digests of the signers' key
        // strings, address and message. It is not a secp256k1 signature of the message. A Bitcoin
        // signed message from a hardware signer is a recoverable ECDSA signature that a verifier
        // checks against the address.
        SignMessageResponse(request.address, Base64.getEncoder().encodeToString(signature))
    }

    // ----- Airgapped -----

    /** One frame of an airgapped device's key export; done once every frame of the session is in. */
    fun decodeExport(req: ByteArray, cb: Callback) = Engine.serve(req, cb, DecodeAirgappedExportRequest.ADAPTER) { request ->
        val data = Engine.data()
        val (whole, progress) = collect(data, request.sessionId, request.qrPayload)
            ?: return@serve DecodeAirgappedExportResponse(error = AirgappedExportError("not an air-gapped export QR code"))
        if (whole == null) return@serve DecodeAirgappedExportResponse(progress = progress)
        // Reads the UR payload as UTF-8 text holding an xpub. A crypto-hdkey UR from a device
        // following the UR standard carries CBOR with raw key bytes and chain code, not base58
        // text. Such a payload finds no key in this stub and gets the "no extended public key"
        // error.
        val text = whole.second.utf8()
        val origin = when (whole.first) {
            'u' -> AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UR_HDKEY
            'b' -> AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BBQR_DESCRIPTOR
            else -> if (text.startsWith("[") || "(" in text) AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_DESCRIPTOR
            else AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB
        }
        // "[fingerprint/path]xpub", bare or inside a descriptor; a bare xpub carries no origin.
        val key = Regex("""(?:\[([0-9a-fA-F]{8})(/[^\]]*)?\])?([xtuvyzXTUVYZ]pub[1-9A-HJ-NP-Za-km-z]{100,})""").find(text)
            ?: return@serve DecodeAirgappedExportResponse(error = AirgappedExportError("no extended public key in the QR code"))
        val (fp, path, xpub) = key.destructured
        DecodeAirgappedExportResponse(
            done = AirgappedExportDone(AirgappedExport(xpub, fp.lowercase().decodeHex(), if (path.isEmpty()) "" else "m$path", origin)),
        )
    }

    /** The PSBT waiting for the account's airgapped signer, as QR frames. */
    fun encodePsbt(req: ByteArray, cb: Callback) = Engine.serve(req, cb, EncodeSignablePSBTRequest.ADAPTER) { request ->
        val psbt = Engine.data().pendingPsbts[request.accountCode]
            ?: throw EngineError(BackendErrorCode.ERR_PRECONDITION, "no transaction of ${request.accountCode} waits for a signature")
        val parts = hex(psbt).chunked(FRAME_HEX_CHARS)
        // UR frames here carry the PSBT as plain hex, numbered i+1 of n. The UR standard instead
        // encodes CBOR as bytewords, and for several parts uses fountain-coded sequence numbers.
        // For example, a 300-byte PSBT gives 600 hex characters, so three frames of 200.
        val frames = parts.mapIndexed { i, part ->
            if (request.transport == SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_BBQR) {
                "B\$HP" + base36(parts.size) + base36(i) + part.uppercase()
            } else {
                "ur:crypto-psbt/${i + 1}-${parts.size}/$part"
            }
        }
        EncodeSignablePSBTResponse(frames)
    }

    /** One frame of the signed PSBT scanned back; once whole, it must extend the PSBT that was shown. */
    fun submitPsbt(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SubmitSignedPSBTRequest.ADAPTER) { request ->
        val data = Engine.data()
        val pending = data.pendingPsbts[request.accountCode]
            ?: throw EngineError(BackendErrorCode.ERR_PRECONDITION, "no transaction of ${request.accountCode} waits for a signature")
        val (whole, progress) = collect(data, request.sessionId, request.qrPayload)
            ?: return@serve SubmitSignedPSBTResponse(error = AirgappedExportError("not a PSBT QR code"))
        if (whole == null) return@serve SubmitSignedPSBTResponse(progress = progress)
        val signed = whole.second.toByteArray()
        // Accepts the result only if it begins with every byte of the shown PSBT and is longer.
        // BIP174 signing instead adds partial signatures inside each input's map, which comes
        // before the output maps. A PSBT signed that way changes bytes within the shown prefix and
        // fails this check.
        if (signed.size <= pending.size || !signed.copyOf(pending.size).contentEquals(pending)) {
            return@serve SubmitSignedPSBTResponse(error = AirgappedExportError("this is not the signed transaction"))
        }
        data.pendingPsbts.remove(request.accountCode)
        data.signedPsbts += hex(pending)
        SubmitSignedPSBTResponse(done = SubmitSignedPSBTDone(hex(MessageDigest.getInstance("SHA-256").digest(signed))))
    }

    // ----- Helpers -----

    /**
     * Adds one frame to [sessionId]: "ur:<type>/<i>-<n>/<hex>", "B$H<type><n><i><HEX>" (base36 counts)
     * or a single plain code. Returns the container kind and payload once whole, with the progress;
     * null for a frame of neither kind that can't stand alone.
     */
    private fun collect(data: EngineData, sessionId: String, payload: String): Pair<Pair<Char, ByteString>?, AirgappedExportProgress>? {
        val ur = Regex("""(?i)^ur:[a-z0-9-]+/(?:(\d+)-(\d+)/)?([0-9a-f]+)$""").find(payload.trim())
        val bbqr = Regex("""^B\${'$'}H[A-Z]([0-9A-Z]{2})([0-9A-Z]{2})([0-9A-F]*)$""").find(payload.trim())
        val (kind, index, total, part) = when {
            ur != null -> ur.destructured.let { (i, n, hexPart) ->
                Frame('u', if (i.isEmpty()) 0 else i.toInt() - 1, if (n.isEmpty()) 1 else n.toInt(), hexPart.lowercase())
            }
            bbqr != null -> bbqr.destructured.let { (n, i, hexPart) -> Frame('b', i.toInt(36), n.toInt(36), hexPart.lowercase()) }
            // collect reads only hex bodies. A UR frame in the standard's bytewords uses letters
            // beyond a–f, so it matches neither pattern. It lands here and returns null, as if it
            // were not a QR code of this kind.
            payload.startsWith("ur:", ignoreCase = true) || payload.startsWith("B$") -> return null
            else -> Frame('t', 0, 1, payload.trim().toByteArray().toByteString().hex())
        }
        if (total < 1 || index !in 0 until total) return null
        val parts = data.scanSessions[sessionId]?.takeIf { it.size == total } ?: arrayOfNulls<String>(total)
        parts[index] = part
        data.scanSessions[sessionId] = parts
        val progress = AirgappedExportProgress(parts.count { it != null }, total)
        if (parts.any { it == null }) return null to progress
        data.scanSessions.remove(sessionId)
        return (kind to parts.joinToString("").decodeHex()) to progress
    }

    private data class Frame(val kind: Char, val index: Int, val total: Int, val part: String)

    private fun running(): EngineData? = try { Engine.data() } catch (_: EngineError) { null }

    private fun environment() = Engine.data().environment
        ?: throw EngineError(BackendErrorCode.ERR_UNSUPPORTED, "no device environment")

    /** The signing devices among those the app's GoEnvironment lists, typed from their USB ids and product. */
    private fun devices(data: EngineData): List<Device> {
        val env = data.environment ?: return emptyList()
        return (0 until env.deviceInfoCount()).mapNotNull { env.deviceInfoAt(it) }.mapNotNull { info ->
            val product = info.product()
            val type = when (Vendor.entries.firstOrNull { it.vendorId.toLong() == info.vendorID() }) {
                Vendor.BITBOX02 -> when {
                    "Nova" in product && "BTC" in product -> SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_NOVA_BTC_ONLY
                    "Nova" in product -> SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_NOVA_MULTI
                    "BTC" in product -> SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_BTC_ONLY
                    else -> SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_MULTI
                }
                Vendor.LEDGER -> SigningDeviceType.SIGNING_DEVICE_TYPE_LEDGER_NANO_X
                Vendor.TREZOR -> SigningDeviceType.SIGNING_DEVICE_TYPE_TREZOR_SAFE_7
                null -> return@mapNotNull null
            }
            Device(info.identifier(), type)
        }
    }

    private fun listed(data: EngineData, deviceId: String) =
        devices(data).firstOrNull { it.id == deviceId } ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no device $deviceId")

    private fun vendorOf(wireName: String) = when (wireName) {
        "bitbox02" -> PeripheralVendor.PERIPHERAL_VENDOR_BITBOX02
        "ledger" -> PeripheralVendor.PERIPHERAL_VENDOR_LEDGER
        "trezor" -> PeripheralVendor.PERIPHERAL_VENDOR_TREZOR
        else -> PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN
    }

    // Four groups of five base-32 characters, as a BitBox02 shows it.
    private fun channelHash(deviceId: String): String {
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        val chars = sha256("channel/$deviceId").take(20).map { alphabet[(it.toInt() and 0xff) % 32] }
        return chars.chunked(5).joinToString(" ") { it.joinToString("") }
    }

    private fun pairingCode(deviceId: String): String =
        (sha256("code/$deviceId").copyOf(4).fold(0L) { acc, b -> acc * 256 + (b.toInt() and 0xff) } % 1_000_000).toString().padStart(6, '0')

    private fun base36(n: Int) = n.toString(36).uppercase().padStart(2, '0')

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
