// The engine's stand-in for Robolectric: its in-memory state and the way each request-style call is answered.
package com.sybemex.thalia.stubs

import backend.Callback
import backend.RecvStream
import bindings.GoEnvironmentInterface
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.sybemex.thalia.protobuf.AccountWithBalance
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.BackendState
import com.sybemex.thalia.protobuf.BluetoothStateChanged
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.UIConfigEntry

/** A failure the engine reports through Callback.onError, with one of the codes core/error maps. */
class EngineError(val code: BackendErrorCode, override val message: String) : Exception(message)

/** What the engine keeps for one data directory; later areas add their own fields. */
class EngineData {
    var state = BackendState.BACKEND_STATE_RUNNING
    var environment: GoEnvironmentInterface? = null
    val uiConfig = LinkedHashMap<String, UIConfigEntry>()
    // Made on first use, as the real engine makes its seed on a fresh data directory.
    var mnemonic: String? = null
    var backupCreated = false
    val accounts = mutableListOf<AccountWithBalance>()
    val watchers = mutableListOf<RecvStream>()
    var notificationSequence = 0L
    // The simulated chain: its height, and each address handed out with the account it belongs to.
    var height = 1L
    val addresses = HashMap<String, String>()
    var accountSerial = 0
    // Signers: the Bluetooth state the app pushed, devices paired (and pairing), airgapped scan
    // sessions' frames, and the PSBTs waiting for (or signed by) an airgapped signer.
    var bluetooth = BluetoothStateChanged()
    val pairedDevices = mutableSetOf<String>()
    val pairing = HashMap<String, SignerInitResponse>()
    val scanSessions = HashMap<String, Array<String?>>()
    val pendingPsbts = HashMap<String, ByteArray>()
    val signedPsbts = mutableSetOf<String>()
}

object Engine {
    // The real engine keeps its data under dataDir; here it lives in memory for the process, so a
    // restart on the same directory (activity recreation) finds it again and each test's fresh
    // files directory starts empty.
    private val byDataDir = HashMap<String, EngineData>()
    private var running: EngineData? = null

    @Synchronized
    fun start(dataDir: String): EngineData = byDataDir.getOrPut(dataDir) { EngineData() }.also { running = it }

    @Synchronized
    fun stop() {
        running = null
    }

    /** The running engine's data; calls made before startBackend fail as NotReady. */
    fun data(): EngineData = running ?: throw EngineError(BackendErrorCode.ERR_NOT_READY, "backend not started")

    /** Decodes [req] with the project's Wire [adapter], runs [handle] and answers through [cb]. */
    fun <Req> serve(req: ByteArray, cb: Callback, adapter: ProtoAdapter<Req>, handle: (Req) -> Message<*, *>) {
        val reply = try {
            synchronized(this) { handle(adapter.decode(req)) }
        } catch (e: EngineError) {
            cb.onError(e.code.value.toLong(), e.message)
            return
        }
        cb.onResponse(reply.encode())
    }
}
