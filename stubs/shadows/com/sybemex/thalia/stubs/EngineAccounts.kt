// The engine's stand-in for Robolectric: accounts (add, rename, delete), a simulated chain with the
// addresses handed out per account, value history, chain status, signer keys for the devices the
// app's GoEnvironment lists, and Arkade exits and renewals.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.Account
import com.sybemex.thalia.protobuf.AccountCapabilities
import com.sybemex.thalia.protobuf.AccountListChanged
import com.sybemex.thalia.protobuf.AccountType
import com.sybemex.thalia.protobuf.AccountValuePoint
import com.sybemex.thalia.protobuf.AccountWithBalance
import com.sybemex.thalia.protobuf.AddAccountRequest
import com.sybemex.thalia.protobuf.AddAccountResponse
import com.sybemex.thalia.protobuf.AddressOwnershipProof
import com.sybemex.thalia.protobuf.ArkOorTxDetails
import com.sybemex.thalia.protobuf.ArkadeAccountDetails
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.CancelExitRequest
import com.sybemex.thalia.protobuf.CancelExitResponse
import com.sybemex.thalia.protobuf.ChainStatus
import com.sybemex.thalia.protobuf.ChainStatusRequest
import com.sybemex.thalia.protobuf.ChainStatusResponse
import com.sybemex.thalia.protobuf.CompleteExitRequest
import com.sybemex.thalia.protobuf.CompleteExitResponse
import com.sybemex.thalia.protobuf.CustodyModel
import com.sybemex.thalia.protobuf.DeleteAccountRequest
import com.sybemex.thalia.protobuf.DeleteAccountResponse
import com.sybemex.thalia.protobuf.ExitCompletedEvent
import com.sybemex.thalia.protobuf.ExitKind
import com.sybemex.thalia.protobuf.ExitProgressEvent
import com.sybemex.thalia.protobuf.ExitReadyEvent
import com.sybemex.thalia.protobuf.ExitState
import com.sybemex.thalia.protobuf.ExitStatus
import com.sybemex.thalia.protobuf.GetAccountValueHistoryRequest
import com.sybemex.thalia.protobuf.GetAccountValueHistoryResponse
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse
import com.sybemex.thalia.protobuf.GetSignerXPubRequest
import com.sybemex.thalia.protobuf.GetSignerXPubResponse
import com.sybemex.thalia.protobuf.IncomingTransaction
import com.sybemex.thalia.protobuf.LightningExecution
import com.sybemex.thalia.protobuf.NextAccountNumberRequest
import com.sybemex.thalia.protobuf.NextAccountNumberResponse
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.OnchainAccountDetails
import com.sybemex.thalia.protobuf.OnchainTxDetails
import com.sybemex.thalia.protobuf.OwnershipProofScheme
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigRequest
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigResponse
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.ReceiveRailInfo
import com.sybemex.thalia.protobuf.RenameAccountRequest
import com.sybemex.thalia.protobuf.RenameAccountResponse
import com.sybemex.thalia.protobuf.RenewVtxosRequest
import com.sybemex.thalia.protobuf.RenewVtxosResponse
import com.sybemex.thalia.protobuf.RenewalStatus
import com.sybemex.thalia.protobuf.SignType
import com.sybemex.thalia.protobuf.StartExitRequest
import com.sybemex.thalia.protobuf.StartExitResponse
import com.sybemex.thalia.protobuf.Transaction
import com.sybemex.thalia.protobuf.TxStatus
import com.sybemex.thalia.protobuf.TxType
import com.sybemex.thalia.protobuf.Utxo
import com.sybemex.thalia.protobuf.VtxoDetail
import com.sybemex.thalia.protobuf.VtxoRenewalCompletedEvent
import com.sybemex.thalia.protobuf.VtxoRenewalStartedEvent
import com.sybemex.thalia.protobuf.WavelengthAccountDetails
import okio.ByteString.Companion.toByteString
import java.security.MessageDigest

object EngineAccounts {
    private const val BLOCK_SECONDS = 600L
    // Blocks a unilateral exit waits after its confirmation before it can be swept (about 7 days).
    const val EXIT_CSV_BLOCKS = 1008

    fun add(req: ByteArray, cb: Callback) = Engine.serve(req, cb, AddAccountRequest.ADAPTER) { request ->
        val data = Engine.data()
        val asked = request.account ?: throw EngineError(BackendErrorCode.ERR_VALIDATION, "no account")
        if (asked.name.isBlank()) throw EngineError(BackendErrorCode.ERR_VALIDATION, "empty account name")
        val account = asked.copy(accountCode = "${asked.coinCode}-${asked.type.value}-${++data.accountSerial}")
        // On-chain and Arkade funds pay Lightning invoices through a swap, and receive them through one.
        val lightning = if (account.type == AccountType.ACCOUNT_TYPE_WAVELENGTH) LightningExecution.LIGHTNING_EXECUTION_NONE else LightningExecution.LIGHTNING_EXECUTION_SWAP
        data.accounts += AccountWithBalance(
            account = account,
            synced = true,
            onchain = if (account.type == AccountType.ACCOUNT_TYPE_ONCHAIN) onchainDetails(account) else null,
            arkade = if (account.type == AccountType.ACCOUNT_TYPE_ARKADE) ArkadeAccountDetails() else null,
            wavelength = if (account.type == AccountType.ACCOUNT_TYPE_WAVELENGTH) WavelengthAccountDetails() else null,
            capabilities = AccountCapabilities(
                canReceive = true,
                canSend = true,
                hasNetworkFee = account.type == AccountType.ACCOUNT_TYPE_ONCHAIN,
                lightningExecution = lightning,
                custodyModel = if (account.signers.size > 1) CustodyModel.CUSTODY_MODEL_MULTI_SIG else CustodyModel.CUSTODY_MODEL_SINGLE_SIG,
                // On-chain and Arkade addresses can be proven by a BIP322 signature (brokers ask for it).
                ownershipProofs = if (account.type == AccountType.ACCOUNT_TYPE_WAVELENGTH) emptyList()
                else listOf(AddressOwnershipProof(railOf(account), OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_BIP322)),
            ),
            receiveRails = listOfNotNull(
                ReceiveRailInfo(rail = railOf(account), scriptType = account.scriptType, supportsNewAddress = true, supportsLabel = true),
                ReceiveRailInfo(rail = Rail.RAIL_LIGHTNING, requiresAmount = true).takeIf { lightning == LightningExecution.LIGHTNING_EXECUTION_SWAP },
            ),
        )
        listChanged(data)
        AddAccountResponse(account)
    }

    fun rename(req: ByteArray, cb: Callback) = Engine.serve(req, cb, RenameAccountRequest.ADAPTER) { request ->
        val data = Engine.data()
        if (request.name.isBlank()) throw EngineError(BackendErrorCode.ERR_VALIDATION, "empty account name")
        update(data, request.accountCode) { it.copy(account = it.account!!.copy(name = request.name)) }
        listChanged(data)
        RenameAccountResponse()
    }

    fun delete(req: ByteArray, cb: Callback) = Engine.serve(req, cb, DeleteAccountRequest.ADAPTER) { request ->
        val data = Engine.data()
        if (!data.accounts.removeIf { it.account?.accountCode == request.accountCode }) notFound(request.accountCode)
        listChanged(data)
        DeleteAccountResponse()
    }

    /** A fresh address of the account's chain (index = handed out so far + offset); a payment to it can be injected. */
    fun receiveAddress(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetReceiveAddressRequest.ADAPTER) { request ->
        val data = Engine.data()
        val account = find(data, request.accountCode).account!!
        val index = data.addresses.count { it.value == request.accountCode } + request.addressIndexOffset
        // An unset rail is the account's first offered one.
        val rail = if (request.rail == Rail.RAIL_UNSPECIFIED) find(data, request.accountCode).receiveRails.first().rail else request.rail
        if (rail == Rail.RAIL_LIGHTNING) return@serve EnginePayments.invoiceFor(data, account.accountCode, request.amountSat, index)
        val prefix = if (rail == Rail.RAIL_ARK_OOR) "tark1" else "tb1p"
        // The address is a prefix plus 38 hex digits of a SHA-256, with no bech32m checksum. Hex
        // also uses '1' and 'b', which bech32 leaves out. So, unlike a testnet Taproot address, it
        // does not decode as bech32; in this stub it works only as a key into data.addresses.
        val address = prefix + hex(sha256("${account.accountCode}/$rail/$index")).take(38)
        data.addresses[address] = account.accountCode
        // A requested amount rides in the QR as a payment URI.
        val scheme = if (rail == Rail.RAIL_ARK_OOR) "ark" else "bitcoin"
        val qr = if (request.amountSat > 0) "$scheme:$address?amount=${java.math.BigDecimal.valueOf(request.amountSat, 8).toPlainString()}" else address
        GetReceiveAddressResponse(address = address, qrCode = qr, effectiveRail = rail)
    }

    /** An incoming payment of [sats] to [address] (one the engine handed out), mined in a new block. */
    fun receive(address: String, sats: Long): String = synchronized(Engine) {
        val data = Engine.data()
        val code = data.addresses[address] ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "unknown address $address")
        val txid = credit(data, code, address, sats)
        mine(data, 1)
        txid
    }.also { txid -> notifyIncoming(txid, address, sats) }

    /** Mines [blocks] blocks on the simulated chain; exits waiting on confirmations or their timelock move on. */
    fun mine(blocks: Int) = synchronized(Engine) { mine(Engine.data(), blocks) }

    fun chainStatus(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ChainStatusRequest.ADAPTER) {
        val data = Engine.data()
        ChainStatusResponse(ChainStatus(targetHeight = data.height, tipHeight = data.height, percent = 100))
    }

    /** The account's balance after each of its payments in the window, valued at the engine's price. */
    fun valueHistory(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetAccountValueHistoryRequest.ADAPTER) { request ->
        val account = find(Engine.data(), request.accountCode)
        val price = EngineWallet.priceOf(request.currency)
        var balance = 0L
        val points = account.transactions.sortedBy { it.timestampUnix }.mapNotNull { tx ->
            balance += tx.amount
            if (tx.timestampUnix < request.fromUnix || (request.toUnix > 0 && tx.timestampUnix > request.toUnix)) null
            else AccountValuePoint(tx.timestampUnix, balance, balance / 1e8 * price)
        }
        GetAccountValueHistoryResponse(points)
    }

    fun nextAccountNumber(req: ByteArray, cb: Callback) = Engine.serve(req, cb, NextAccountNumberRequest.ADAPTER) { request ->
        val taken = Engine.data().accounts.mapNotNull { it.account }.filter {
            it.coinCode == request.coinCode && it.type == request.accountType &&
                it.scriptType == request.scriptType && it.signType == request.signType
        }.map { it.number }
        NextAccountNumberResponse((taken.maxOrNull() ?: -1) + 1)
    }

    /** The key of a device the app's GoEnvironment lists, derived from its identity. */
    fun signerXPub(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetSignerXPubRequest.ADAPTER) { request ->
        val device = listedDevice(request.deviceId)
        // The xpub is "tpub" followed by 107 hex digits rather than a Base58Check-encoded BIP32
        // key, so no child key can be derived from it; only its sameness across calls for one
        // device and account number carries over. BIP32 takes a root fingerprint from the first
        // four bytes of HASH160 of the master public key; deviceFingerprint takes the first four
        // bytes of SHA-256 of the device identifier instead.
        GetSignerXPubResponse(
            xpub = "tpub" + hex(sha256("$device/48'/1'/${request.accountNumber}'/2'")).take(107),
            rootFingerprint = deviceFingerprint(device).toByteString(),
            keypath = "m/48'/1'/${request.accountNumber}'/2'",
        )
    }

    /** A listed device's root fingerprint (a stand-in digest of its identifier). */
    fun deviceFingerprint(deviceId: String): ByteArray = sha256(deviceId).copyOf(4)

    fun prepareForMultisig(req: ByteArray, cb: Callback) = Engine.serve(req, cb, PrepareDeviceForMultisigRequest.ADAPTER) { request ->
        listedDevice(request.deviceId)
        val needed = if (request.signType == SignType.SIGN_TYPE_MULTI_2_OF_3) 3 else 2
        if (request.signers.size != needed) throw EngineError(BackendErrorCode.ERR_VALIDATION, "policy needs $needed signers")
        PrepareDeviceForMultisigResponse()
    }

    fun startExit(req: ByteArray, cb: Callback) = Engine.serve(req, cb, StartExitRequest.ADAPTER) { request ->
        val data = Engine.data()
        val arkade = arkadeOf(data, request.accountCode)
        val funds = arkade.vtxos.sumOf { it.amount }
        if (funds == 0L) throw EngineError(BackendErrorCode.ERR_PRECONDITION, "no VTXOs to exit")
        if (request.destinationAddress.isBlank()) throw EngineError(BackendErrorCode.ERR_VALIDATION, "no destination address")
        val now = System.currentTimeMillis() / 1000
        val status = ExitStatus(
            kind = request.kind,
            state = if (request.kind == ExitKind.EXIT_KIND_COLLABORATIVE) ExitState.EXIT_STATE_COLLABORATIVE_AWAITING_COMMITMENT
            else ExitState.EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS,
            destinationAddress = request.destinationAddress,
            amountSats = if (request.amountSats > 0) minOf(request.amountSats, funds) else funds,
            round = data.height.toInt(),
            startedAtUnix = now,
            lastProgressAtUnix = now,
        )
        setExit(data, request.accountCode, status)
        StartExitResponse()
    }

    fun completeExit(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CompleteExitRequest.ADAPTER) { request ->
        val data = Engine.data()
        val exit = arkadeOf(data, request.accountCode).exit
        if (exit?.state != ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP) {
            throw EngineError(BackendErrorCode.ERR_PRECONDITION, "exit is not ready to sweep")
        }
        val txid = finishExit(data, request.accountCode, exit)
        CompleteExitResponse(txid)
    }

    fun cancelExit(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CancelExitRequest.ADAPTER) { request ->
        val data = Engine.data()
        val exit = arkadeOf(data, request.accountCode).exit
        if (exit?.state == ExitState.EXIT_STATE_UNILATERAL_WAITING_CSV || exit?.state == ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP) {
            throw EngineError(BackendErrorCode.ERR_PRECONDITION, "the exit transaction is already on chain")
        }
        setExit(data, request.accountCode, null)
        CancelExitResponse()
    }

    /** Moves the account's VTXOs into a new batch with a fresh expiry. */
    fun renewVtxos(req: ByteArray, cb: Callback) = Engine.serve(req, cb, RenewVtxosRequest.ADAPTER) { request ->
        val data = Engine.data()
        val arkade = arkadeOf(data, request.accountCode)
        if (arkade.vtxos.isEmpty()) throw EngineError(BackendErrorCode.ERR_PRECONDITION, "no VTXOs to renew")
        val now = System.currentTimeMillis() / 1000
        EngineNotifications.notify(data, Notification(vtxoRenewalStarted = VtxoRenewalStartedEvent(request.accountCode, now)))
        val batch = hex(sha256("batch/${request.accountCode}/${data.height}/${arkade.vtxos.size}/$now"))
        val expiry = now + VTXO_LIFETIME_SECONDS
        val vtxos = arkade.vtxos.mapIndexed { i, v -> v.copy(outpointTxid = batch, outpointVout = i, createdAtUnix = now, expiresAtUnix = expiry, preconfirmed = false) }
        update(data, request.accountCode) { it.copy(arkade = arkade.copy(vtxos = vtxos, renewal = renewalOf(vtxos, now))) }
        EngineNotifications.notify(data, Notification(vtxoRenewalCompleted = VtxoRenewalCompletedEvent(request.accountCode)))
        RenewVtxosResponse(batch)
    }

    private const val VTXO_LIFETIME_SECONDS = 28L * 24 * 3600
    private const val RENEWAL_THRESHOLD_SECONDS = 3L * 24 * 3600

    /** The renewal status of [vtxos]: the first to expire sets the next expiry, and renewal falls a threshold before it. */
    private fun renewalOf(vtxos: List<VtxoDetail>, lastRenewalAtUnix: Long): RenewalStatus {
        val expiry = vtxos.minOf { it.expiresAtUnix }
        return RenewalStatus(lastRenewalAtUnix = lastRenewalAtUnix, nextExpiryAtUnix = expiry, nextRenewalAtUnix = expiry - RENEWAL_THRESHOLD_SECONDS, thresholdSeconds = RENEWAL_THRESHOLD_SECONDS)
    }

    /**
     * [ark] after a payment of [sats] (negative when it leaves): what arrives is one more VTXO; what
     * leaves spends the VTXOs largest first, the rest staying one VTXO. The renewal status follows.
     */
    fun arkadeAfter(ark: ArkadeAccountDetails, sats: Long, txid: String): ArkadeAccountDetails {
        val now = System.currentTimeMillis() / 1000
        val fresh = { vout: Int, amount: Long -> VtxoDetail(outpointTxid = txid, outpointVout = vout, amount = amount, createdAtUnix = now, expiresAtUnix = now + VTXO_LIFETIME_SECONDS) }
        val vtxos = if (sats > 0) ark.vtxos + fresh(0, sats) else {
            // As EnginePayments.spendCoins does with coins.
            var left = -sats
            val kept = mutableListOf<VtxoDetail>()
            for (vtxo in ark.vtxos.sortedByDescending { it.amount }) {
                if (left <= 0) kept += vtxo else left -= vtxo.amount
            }
            if (left < 0) kept + fresh(1, -left) else kept
        }
        return ark.copy(vtxos = vtxos, renewal = vtxos.takeIf { it.isNotEmpty() }?.let { renewalOf(it, ark.renewal?.lastRenewalAtUnix ?: 0) })
    }

    private fun credit(data: EngineData, code: String, address: String, sats: Long): String {
        val now = System.currentTimeMillis() / 1000
        val txid = hex(sha256("$address/$sats/${data.height}/${data.accounts.sumOf { it.transactions.size }}"))
        // The note saved for the address goes with the payment.
        val note = EnginePayments.addressNote(data, code, address)
        update(data, code) { a ->
            val ark = a.arkade
            val tx = Transaction(
                transactionId = txid, amount = sats, timestampUnix = now, txType = TxType.TX_TYPE_RECEIVE,
                rail = railOf(a.account!!), status = TxStatus.TX_STATUS_COMPLETE,
                onchainTx = if (ark == null) OnchainTxDetails(height = data.height.toInt() + 1, numConfirmations = 1, numConfirmationsComplete = 1, receivedToAddresses = listOf(address)) else null,
                arkOorTx = if (ark != null) ArkOorTxDetails() else null,
                addressNotes = if (note.isEmpty()) emptyMap() else mapOf(address to note),
            )
            a.copy(
                confirmedBalance = a.confirmedBalance + sats,
                transactions = a.transactions + tx,
                utxos = if (ark == null) a.utxos + Utxo(txid, 0, sats, address, addressNote = note) else a.utxos,
                arkade = ark?.let { arkadeAfter(it, sats, txid) },
            )
        }
        return txid
    }

    private fun notifyIncoming(txid: String, address: String, sats: Long) {
        val data = Engine.data()
        val code = data.addresses[address] ?: return
        EngineNotifications.notify(data, Notification(incomingTransaction = IncomingTransaction(code, txid, sats, true, TxType.TX_TYPE_RECEIVE)))
    }

    private fun mine(data: EngineData, blocks: Int) {
        data.height += blocks
        for (a in data.accounts.toList()) {
            val code = a.account?.accountCode ?: continue
            val exit = a.arkade?.exit ?: continue
            val next = when (exit.state) {
                ExitState.EXIT_STATE_COLLABORATIVE_AWAITING_COMMITMENT -> { finishExit(data, code, exit); null }
                ExitState.EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS -> exit.copy(
                    state = ExitState.EXIT_STATE_UNILATERAL_WAITING_CSV,
                    round = data.height.toInt(),
                    csvMaturesAtUnix = System.currentTimeMillis() / 1000 + EXIT_CSV_BLOCKS * BLOCK_SECONDS,
                )
                ExitState.EXIT_STATE_UNILATERAL_WAITING_CSV ->
                    if (data.height - exit.round >= EXIT_CSV_BLOCKS) exit.copy(state = ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP) else null
                else -> null
            }
            if (next != null) setExit(data, code, next)
        }
    }

    /** Spends the exited VTXOs to the destination; an address of this engine is credited to its account. */
    private fun finishExit(data: EngineData, code: String, exit: ExitStatus): String {
        val now = System.currentTimeMillis() / 1000
        val txid = hex(sha256("exit/$code/${exit.destinationAddress}/${data.height}"))
        update(data, code) { a ->
            val spent = Transaction(
                transactionId = txid, amount = -exit.amountSats, timestampUnix = now, txType = TxType.TX_TYPE_SEND,
                rail = Rail.RAIL_ONCHAIN, status = TxStatus.TX_STATUS_COMPLETE,
                onchainTx = OnchainTxDetails(height = data.height.toInt(), numConfirmations = 1, counterpartyAddress = exit.destinationAddress),
            )
            a.copy(confirmedBalance = a.confirmedBalance - exit.amountSats, transactions = a.transactions + spent, arkade = arkadeAfter(a.arkade!!, -exit.amountSats, txid))
        }
        data.addresses[exit.destinationAddress]?.let { credit(data, it, exit.destinationAddress, exit.amountSats) }
        setExit(data, code, exit.copy(state = ExitState.EXIT_STATE_COMPLETED, exitTransactionId = txid, completedAtUnix = now, lastProgressAtUnix = now))
        return txid
    }

    private fun setExit(data: EngineData, code: String, status: ExitStatus?) {
        update(data, code) { it.copy(arkade = it.arkade!!.copy(exit = status)) }
        val event = when (status?.state) {
            ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP -> Notification(exitReady = ExitReadyEvent(code, status))
            ExitState.EXIT_STATE_COMPLETED -> Notification(exitCompleted = ExitCompletedEvent(code, status))
            else -> Notification(exitProgress = ExitProgressEvent(code, status))
        }
        EngineNotifications.notify(data, event)
    }

    private fun listedDevice(deviceId: String): String {
        val env = Engine.data().environment
        val listed = (0 until (env?.deviceInfoCount() ?: 0)).mapNotNull { env?.deviceInfoAt(it)?.identifier() }
        if (deviceId !in listed) throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no device $deviceId")
        return deviceId
    }

    /**
     * A BIP 380 descriptor checksum is eight characters from its own alphabet, computed by a
     * polynomial over the descriptor text. Here it is the first eight hex digits of SHA-256 over
     * the signers' fingerprints and xpubs, so it will not match what a descriptor library computes
     * for the same signers.
     */
    private fun onchainDetails(account: Account) = OnchainAccountDetails(
        accountKeypath = "m/${if (account.signers.size > 1) 48 else 86}'/1'/${account.number}'",
        threshold = when (account.signType) {
            SignType.SIGN_TYPE_MULTI_2_OF_2, SignType.SIGN_TYPE_MULTI_2_OF_3 -> 2
            else -> 1
        },
        descriptorChecksum = hex(sha256(account.signers.joinToString { it.rootFingerprint.hex() + it.xpub })).take(8),
    )

    private fun railOf(account: Account) =
        if (account.type == AccountType.ACCOUNT_TYPE_ARKADE) Rail.RAIL_ARK_OOR else Rail.RAIL_ONCHAIN

    private fun arkadeOf(data: EngineData, code: String) =
        find(data, code).arkade ?: throw EngineError(BackendErrorCode.ERR_VALIDATION, "$code is not an Arkade account")

    private fun find(data: EngineData, code: String) =
        data.accounts.firstOrNull { it.account?.accountCode == code } ?: notFound(code)

    private fun update(data: EngineData, code: String, change: (AccountWithBalance) -> AccountWithBalance) {
        val i = data.accounts.indexOfFirst { it.account?.accountCode == code }
        if (i < 0) notFound(code)
        data.accounts[i] = change(data.accounts[i])
    }

    private fun listChanged(data: EngineData) =
        EngineNotifications.notify(data, Notification(accountListChanged = AccountListChanged()))

    private fun notFound(code: String): Nothing = throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "no account $code")

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
