// The engine's stand-in for Robolectric: LNURL pay and withdraw against simulated LNURL services.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusRequest
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusResponse
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusRequest
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusResponse
import com.sybemex.thalia.protobuf.LightningPaymentRequest
import com.sybemex.thalia.protobuf.LightningReceive
import com.sybemex.thalia.protobuf.LightningReceiveState
import com.sybemex.thalia.protobuf.LightningReceiveStatus
import com.sybemex.thalia.protobuf.LnurlPayContext
import com.sybemex.thalia.protobuf.LnurlSubmission
import com.sybemex.thalia.protobuf.LnurlWithdrawContext
import com.sybemex.thalia.protobuf.LnurlWithdrawOperation
import com.sybemex.thalia.protobuf.NdefMessage
import com.sybemex.thalia.protobuf.ParsePaymentRequestResponse
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceRequest
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceResponse
import com.sybemex.thalia.protobuf.StartLnurlWithdrawRequest
import com.sybemex.thalia.protobuf.StartLnurlWithdrawResponse
import java.security.MessageDigest
import java.util.WeakHashMap

/**
 * The LNURL services the real engine would reach over the network are simulated here: a test or a
 * try opens one with [payService] or [withdrawService], and its URL (plain, lnurlp:// / lnurlw://,
 * or bech32 `lnurl1…`) then resolves to its terms. A withdraw service pays the invoice the engine
 * issues for the chosen account at once; a pay service issues an invoice for the asked amount.
 */
object EngineLnurl {
    private const val BECH32 = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"

    private val services = HashMap<String, Any>()

    private class State {
        val withdrawals = HashMap<String, LnurlWithdrawOperation>()
        val receipts = HashMap<String, LightningReceiveStatus>()
    }

    private val states = WeakHashMap<EngineData, State>()

    private fun state(data: EngineData) = states.getOrPut(data) { State() }

    fun payService(url: String, minMsat: Long, maxMsat: Long, description: String, commentAllowed: Long = 0) {
        services[url] = LnurlPayContext(url, "$url/callback", minMsat, maxMsat, "[[\"text/plain\",\"$description\"]]", description, commentAllowed)
    }

    fun withdrawService(url: String, minMsat: Long, maxMsat: Long, description: String) {
        services[url] = LnurlWithdrawContext(url, "$url/callback", hex(sha256(url)), minMsat, maxMsat, description)
    }

    /** The URI an NFC tag holds: its first well-known URI record (prefix byte + text) or absolute-URI record. */
    fun uriOf(message: NdefMessage?): String = message?.records.orEmpty().firstNotNullOfOrNull { record ->
        when {
            record.tnf == 1 && record.type.utf8() == "U" && record.payload.size > 0 -> {
                // Only URI prefix codes 0 to 4 are mapped here, and any other code adds no prefix.
                // The NFC Forum URI record type assigns further codes to further prefixes.
                val prefix = listOf("", "http://www.", "https://www.", "http://", "https://").getOrElse(record.payload[0].toInt()) { "" }
                prefix + record.payload.substring(1).utf8()
            }
            record.tnf == 3 -> record.type.utf8()
            else -> null
        }
    }.orEmpty()

    /** The terms of the LNURL service [input] names, or null when it is no LNURL. */
    fun resolve(input: String): ParsePaymentRequestResponse? {
        val lower = input.trim().lowercase().removePrefix("lightning:")
        val url = when {
            lower.startsWith("lnurl1") -> bech32Text(lower)
            lower.startsWith("lnurlp://") || lower.startsWith("lnurlw://") -> "https://" + input.trim().substringAfter("://")
            lower.startsWith("https://") && input.trim() in services -> input.trim()
            else -> return null
        }
        return when (val service = services[url] ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "LNURL service unreachable: $url")) {
            is LnurlPayContext -> ParsePaymentRequestResponse(lnurlPay = service, detectedForm = "lnurl-pay")
            is LnurlWithdrawContext -> ParsePaymentRequestResponse(lnurlWithdraw = service, detectedForm = "lnurl-withdraw")
            else -> null
        }
    }

    /** The pay service issues an invoice for the amount, if it lies within its terms. */
    fun requestPayInvoice(req: ByteArray, cb: Callback) = Engine.serve(req, cb, RequestLnurlPayInvoiceRequest.ADAPTER) { request ->
        Engine.data()
        val context = services[request.context?.sourceUrl] as? LnurlPayContext
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "LNURL pay service unreachable")
        if (request.amountMsat !in context.minSendableMsat..context.maxSendableMsat) {
            throw EngineError(BackendErrorCode.ERR_VALIDATION, "Amount outside the service's range")
        }
        if (request.comment.length > context.commentAllowed) throw EngineError(BackendErrorCode.ERR_VALIDATION, "Comment too long")
        val sats = request.amountMsat / 1000
        val body = sha256("${context.callback}/${request.amountMsat}/${request.comment}/${System.nanoTime()}")
            .joinToString("") { BECH32[(it.toInt() and 0xff) % 32].toString() }
        // This invoice only looks like BOLT11. Its prefix does encode the amount, since 1 sat is
        // 10n (2500 sats gives lntb25000n). But its data part is just 32 hash-derived characters,
        // with no timestamp, tagged fields, signature or checksum. A real LNURL pay callback
        // returns a full BOLT11 invoice instead.
        val invoice = "lntb${sats * 10}n1$body"
        RequestLnurlPayInvoiceResponse(LightningPaymentRequest(invoice = invoice, amountMsat = sats * 1000, paymentHash = hex(sha256(invoice)), network = "testnet"))
    }

    /** The engine issues an invoice for the account; the withdraw service pays it, which settles the receive. */
    fun startWithdraw(req: ByteArray, cb: Callback) = Engine.serve(req, cb, StartLnurlWithdrawRequest.ADAPTER) { request ->
        val data = Engine.data()
        state(data).withdrawals[request.requestId]?.let { return@serve StartLnurlWithdrawResponse(it) }
        val context = services[request.context?.sourceUrl] as? LnurlWithdrawContext
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "LNURL withdraw service unreachable")
        if (request.amountMsat !in context.minWithdrawableMsat..context.maxWithdrawableMsat) {
            throw EngineError(BackendErrorCode.ERR_VALIDATION, "Amount outside the service's range")
        }
        val index = data.accounts.indexOfFirst { it.account?.accountCode == request.accountCode }
        if (index < 0) throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "unknown account ${request.accountCode}")
        if (data.accounts[index].receiveRails.none { it.rail == Rail.RAIL_LIGHTNING }) {
            throw EngineError(BackendErrorCode.ERR_PRECONDITION, "This account can't receive over Lightning")
        }
        val sats = request.amountMsat / 1000
        val invoice = EnginePayments.invoiceFor(data, request.accountCode, sats, data.addresses.size).address
        val hash = hex(sha256(invoice))
        // The service pays the invoice.
        EnginePayments.settleInvoice(data, invoice, sats)
        val receive = LightningReceive(request.accountCode, invoice, hash, amountMsat = sats * 1000)
        val operation = LnurlWithdrawOperation(request.requestId, request.accountCode, LnurlSubmission.LNURL_SUBMISSION_ACCEPTED, receive)
        state(data).withdrawals[request.requestId] = operation
        state(data).receipts[hash] = LightningReceiveStatus(LightningReceiveState.LIGHTNING_RECEIVE_STATE_SETTLED, sats * 1000, hash)
        StartLnurlWithdrawResponse(operation)
    }

    fun withdrawStatus(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetLnurlWithdrawStatusRequest.ADAPTER) { request ->
        val state = state(Engine.data())
        val operation = state.withdrawals[request.requestId]?.takeIf { it.accountCode == request.accountCode }
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "unknown withdraw ${request.requestId}")
        GetLnurlWithdrawStatusResponse(operation, state.receipts[operation.receive?.paymentHash])
    }

    fun receiveStatus(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetLightningReceiveStatusRequest.ADAPTER) { request ->
        val status = state(Engine.data()).receipts[request.paymentHash]
            ?: throw EngineError(BackendErrorCode.ERR_NOT_FOUND, "unknown receive ${request.paymentHash}")
        GetLightningReceiveStatusResponse(status)
    }

    /** LUD-01: the URL a bech32 `lnurl1…` string carries (5-bit groups, once its checksum holds). */
    private fun bech32Text(text: String): String {
        val all = text.substringAfterLast('1').map { BECH32.indexOf(it) }
        if (-1 in all || EnginePayments.bech32Checksum("lnurl", all) != 1) throw EngineError(BackendErrorCode.ERR_VALIDATION, "Not a valid LNURL")
        // Any bits left over after the last full byte are dropped unchecked. BIP-173 rejects a
        // final group longer than 4 bits or one with nonzero padding.
        val values = all.dropLast(6)
        val out = java.io.ByteArrayOutputStream()
        var acc = 0
        var bits = 0
        for (v in values) {
            acc = (acc shl 5) or v
            bits += 5
            if (bits >= 8) {
                bits -= 8
                out.write((acc shr bits) and 0xff)
            }
        }
        return out.toString(Charsets.UTF_8.name())
    }

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
