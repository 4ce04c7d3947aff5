package com.sybemex.thalia.ui.debug.scan

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.sybemex.thalia.platform.NfcNdefRecord
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusRequest
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusRequest
import com.sybemex.thalia.protobuf.LightningPaymentRequest
import com.sybemex.thalia.protobuf.LightningReceiveStatus
import com.sybemex.thalia.protobuf.LnurlPayContext
import com.sybemex.thalia.protobuf.LnurlResolution
import com.sybemex.thalia.protobuf.LnurlWithdrawContext
import com.sybemex.thalia.protobuf.LnurlWithdrawOperation
import com.sybemex.thalia.protobuf.NdefMessage
import com.sybemex.thalia.protobuf.NdefRecord
import com.sybemex.thalia.protobuf.ParsePaymentRequestRequest
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceRequest
import com.sybemex.thalia.protobuf.StartLnurlWithdrawRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okio.ByteString.Companion.toByteString

/**
 * The stepwise LNURL state machine: parses presented data through [WalletHost], then drives the
 * pay or withdraw steps, every privileged call going through the host.
 */
class ScanController(
    private val scope: CoroutineScope,
    private val onInvoiceReady: (accountId: String?, LightningPaymentRequest) -> Unit,
) {
    private var job: Job? = null

    var busy by mutableStateOf(false)
        private set
    /**
     * Keep this text in step with the one restored by reset().
     */
    var status by mutableStateOf("Scan a QR code, tap a tag, or paste below.")
        private set
    var pay by mutableStateOf<LnurlPayContext?>(null)
        private set
    var withdraw by mutableStateOf<LnurlWithdrawContext?>(null)
        private set
    var operation by mutableStateOf<LnurlWithdrawOperation?>(null)
        private set
    var receipt by mutableStateOf<LightningReceiveStatus?>(null)
        private set

    // A client request id minted when a withdraw resolves; sent with the submit and status reads.
    var requestId by mutableStateOf<String?>(null)
        private set

    /** Whether an LNURL flow is open below the scan field (suppresses new scans). */
    val flowOpen: Boolean get() = pay != null || withdraw != null

    /** Cancel any in-flight call and drop every prompt/result, back to the scan field. */
    fun reset() {
        // Cancel before clearing, so the running call is no longer the tracked job.
        job?.cancel()
        job = null
        busy = false
        pay = null
        withdraw = null
        operation = null
        receipt = null
        requestId = null
        status = "Scan a QR code, tap a tag, or paste below."
    }

    /** Surface a capture outcome to the status line. */
    fun report(message: String) {
        status = message
    }

    /** Resolve presented data to an LNURL context, or hand a BOLT11 back to the pay flow. */
    fun parse(input: String?, records: List<NfcNdefRecord>?) {
        // A new scan is refused while a call runs or a pay or withdraw prompt is open. Only
        // reset() closes the prompt.
        if (busy || flowOpen) {
            status = "Ignored — a request is already open. Reset first."
            return
        }
        // Null records leave rawRecords null. An empty list still sends an empty NdefMessage.
        val request = ParsePaymentRequestRequest(
            input = input ?: "",
            nfc = records?.let { tagRecords ->
                NdefMessage(tagRecords.map { record ->
                    NdefRecord(
                        tnf = record.tnf,
                        type = record.type.toByteString(),
                        identifier = record.identifier.toByteString(),
                        payload = record.payload.toByteString(),
                    )
                })
            },
            resolution = LnurlResolution.LNURL_RESOLUTION_RESOLVE,
        )
        run("resolving…") {
            val resolved = WalletHost.parsePaymentRequest(request)
            val form = resolved.detectedForm.ifEmpty { "unknown" }
            val payTerms = resolved.lnurlPay
            val withdrawTerms = resolved.lnurlWithdraw
            val bolt11 = resolved.lightning
            // Checked in this order, so a result carrying several forms opens pay first, then
            // withdraw, and only then hands off a BOLT11.
            when {
                payTerms != null -> {
                    pay = payTerms
                    status = "resolved LNURL PAY ($form)"
                }
                withdrawTerms != null -> {
                    withdraw = withdrawTerms
                    // Minted only on the withdraw branch. startWithdraw and refreshWithdraw do
                    // nothing while it is null.
                    requestId = tempRequestId()
                    status = "resolved LNURL WITHDRAW ($form)"
                }
                // No prompt is opened here, so flowOpen stays false and the next scan is accepted.
                // The accountId is null because no account was chosen yet.
                bolt11 != null -> {
                    status = "BOLT11 ($form) — handing to the pay flow"
                    onInvoiceReady(null, bolt11)
                }
                else -> status = "detected $form — not handled here"
            }
        }
    }

    /** Fetch a BOLT11 for a chosen amount, then hand it to the pay flow. */
    fun requestPayInvoice(accountId: String, amountMsat: Long, comment: String) {
        if (busy) return
        // The context is captured before launch, so the request uses the terms shown when it was
        // submitted.
        val context = pay ?: return
        run("requesting invoice…") {
            val response = WalletHost.requestLnurlPayInvoice(
                RequestLnurlPayInvoiceRequest(
                    context = context,
                    amountMsat = amountMsat,
                    comment = comment,
                ),
            )
            val invoice = response.invoice
            if (invoice == null) {
                status = "service returned no invoice"
            } else {
                status = "invoice fetched — not paid yet"
                onInvoiceReady(accountId, invoice)
            }
        }
    }

    /** Submit a withdraw for the chosen account and amount. */
    fun startWithdraw(accountId: String, amountMsat: Long) {
        if (busy) return
        val context = withdraw ?: return
        val requestedId = requestId ?: return
        run("submitting…") {
            operation = WalletHost.startLnurlWithdraw(
                StartLnurlWithdrawRequest(
                    context = context,
                    accountCode = accountId,
                    amountMsat = amountMsat,
                    requestId = requestedId,
                ),
            ).operation
            status = "submitted — acknowledgment is not receipt"
            // Runs inside the same job, so busy stays true across both the submit and the first
            // status read.
            readStatus(accountId, requestedId)
        }
    }

    /** Re-read the withdraw operation and receipt. */
    fun refreshWithdraw() {
        if (busy) return
        val current = operation ?: return
        val requestedId = requestId ?: return
        run("checking…") {
            // Uses the account code carried by the operation, not one passed in by the caller.
            readStatus(current.accountCode, requestedId)
        }
    }

    /** Read the Lightning receive status for the withdraw's receive. */
    fun checkReceive() {
        if (busy) return
        // Needs an operation that already names a receive. Otherwise nothing is queried.
        val receive = operation?.receive ?: return
        run("querying receive…") {
            receipt = WalletHost.getLightningReceiveStatus(
                GetLightningReceiveStatusRequest(
                    accountCode = receive.accountCode,
                    paymentHash = receive.paymentHash,
                    swapId = receive.swapId,
                ),
            ).status
            status = "receive queried"
        }
    }

    private suspend fun readStatus(accountCode: String, requestedId: String) {
        val response = WalletHost.getLnurlWithdrawStatus(
            GetLnurlWithdrawStatusRequest(
                accountCode = accountCode,
                requestId = requestedId,
            ),
        )
        // Keep the prior operation when the response carries none.
        operation = response.operation ?: operation
        // Unlike the operation, the receipt is always replaced, so a response without one clears
        // any earlier receipt.
        receipt = response.receipt
    }

    /** Run one privileged call on the caller scope, gating re-entry and surfacing failures. */
    private fun run(pending: String, block: suspend () -> Unit) {
        // Starting a call cancels the previous job, so at most one call is tracked in job at a
        // time.
        job?.cancel()
        job = null
        busy = true
        status = pending
        job = scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                status = "error: ${e.message ?: e.toString()}"
            } finally {
                // Cleared in finally so failures and cancellations also reopen the guards that
                // return early while busy. A superseded call leaves busy to the newer one.
                if (job == null || job === coroutineContext[Job]) busy = false
            }
        }
    }
}
