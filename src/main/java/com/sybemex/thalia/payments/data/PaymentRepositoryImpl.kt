/*
 * Turns payment operations into wallet RPC requests and converts the replies into domain results.
 * Each method sends one request through an injected RPC interface inside runCatchingCancellable,
 * and ThaliaResult.map builds the domain value only when the call succeeds. The two on-chain
 * methods share onchainSendPayload, so sending and previewing the same inputs produce the same
 * on-chain payload. No state is kept between calls.
 */
package com.sybemex.thalia.payments.data

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.map
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeRate
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.payments.domain.models.LightningPaymentReceipt
import com.sybemex.thalia.payments.domain.models.OnchainPreviewTransaction
import com.sybemex.thalia.payments.domain.models.OnchainTransaction
import com.sybemex.thalia.payments.domain.models.Utxo
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.EstimateFeeRequest
import com.sybemex.thalia.protobuf.LightningSendPayload
import com.sybemex.thalia.protobuf.PreviewTransactionRequest
import com.sybemex.thalia.protobuf.SendTransactionRequest

/**
 * Each RPC dependency is a separate interface that defaults to the same WalletHost object, so any
 * one of them can be replaced, for example in a test, without touching the others.
 */
class PaymentRepositoryImpl(
    private val sendTransaction: WalletRpcs.SendTransaction = WalletHost,
    private val previewTransaction: WalletRpcs.PreviewTransaction = WalletHost,
    private val walletEstimateFee: WalletRpcs.EstimateFee = WalletHost,
) : PaymentRepository {
    /**
     * The amount is given in millisatoshis inside the lightning payload, and no note is set on
     * this request.
     */
    override suspend fun sendLightning(
        accountCode: String,
        invoice: String,
        amountMsat: Long,
    ): ThaliaResult<LightningPaymentReceipt> {
        // The receipt is built from the response's preimage alone.
        return runCatchingCancellable {
            sendTransaction.sendTransaction(
                SendTransactionRequest(
                    accountCode = accountCode,
                    lightning = LightningSendPayload(
                        invoice = invoice,
                        amountMsat = amountMsat,
                    ),
                ),
            )
        }.map { response ->
            LightningPaymentReceipt(response.preimage)
        }
    }

    /**
     * Unlike sendLightning, the amount here is in satoshis, and the note goes on the outer request
     * rather than inside the payload.
     */
    override suspend fun sendOnchain(
        accountCode: String,
        recipientAddress: String,
        amountSats: Long,
        sendAll: Boolean,
        feeTarget: FeeTarget,
        customFeeSatVbyte: String,
        selectedUtxos: List<Utxo>,
        note: String,
    ): ThaliaResult<OnchainTransaction> {
        // Built outside runCatchingCancellable, so mapping errors are not caught
        val payload = onchainSendPayload(
            recipientAddress = recipientAddress,
            amountSats = amountSats,
            sendAll = sendAll,
            feeTarget = feeTarget,
            customFeeSatVbyte = customFeeSatVbyte,
            selectedUtxos = selectedUtxos,
        )
        // On success, only the transaction id is carried into OnchainTransaction.
        return runCatchingCancellable {
            sendTransaction.sendTransaction(
                SendTransactionRequest(
                    accountCode = accountCode,
                    note = note,
                    onchain = payload,
                ),
            )
        }.map { response ->
            OnchainTransaction(response.transactionId)
        }
    }

    /**
     * Takes the same inputs as sendOnchain except the note, so a transaction can be previewed
     * before it is sent.
     */
    override suspend fun previewOnchain(
        accountCode: String,
        recipientAddress: String,
        amountSats: Long,
        sendAll: Boolean,
        feeTarget: FeeTarget,
        customFeeSatVbyte: String,
        selectedUtxos: List<Utxo>,
    ): ThaliaResult<OnchainPreviewTransaction> {
        // As in sendOnchain, this call runs before runCatchingCancellable, so anything it throws
        // leaves previewOnchain as an exception rather than as a failed ThaliaResult.
        val payload = onchainSendPayload(
            recipientAddress = recipientAddress,
            amountSats = amountSats,
            sendAll = sendAll,
            feeTarget = feeTarget,
            customFeeSatVbyte = customFeeSatVbyte,
            selectedUtxos = selectedUtxos,
        )
        // fiatCurrency is fixed to "USD" for every preview, whatever the account.
        return runCatchingCancellable {
            previewTransaction.previewTransaction(
                PreviewTransactionRequest(
                    accountCode = accountCode,
                    fiatCurrency = "USD",
                    onchain = payload,
                ),
            )
        }.map { response -> response.toDomain() }
    }

    /**
     * Sends one request per call for the given account, and toFeeRates turns the response into
     * rates keyed by FeeTarget.
     */
    override suspend fun estimateFees(accountCode: String): ThaliaResult<Map<FeeTarget, FeeRate>> {
        return runCatchingCancellable {
            walletEstimateFee.estimateFee(
                EstimateFeeRequest(accountCode = accountCode),
            )
        }.map { response -> response.toFeeRates() }
    }
}
