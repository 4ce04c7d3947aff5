/*
 * Declares the payment operations, each a suspend function returning a ThaliaResult: fee
 * estimates, an on-chain preview, an on-chain send that takes the same inputs plus a note, and a
 * Lightning invoice payment.
 */
package com.sybemex.thalia.payments.domain

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.payments.domain.models.FeeRate
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.payments.domain.models.LightningPaymentReceipt
import com.sybemex.thalia.payments.domain.models.OnchainPreviewTransaction
import com.sybemex.thalia.payments.domain.models.OnchainTransaction
import com.sybemex.thalia.payments.domain.models.Utxo

interface PaymentRepository {
    /**
     * Returns the account's displayable fee rates keyed by FeeTarget.
     */
    suspend fun estimateFees(accountCode: String): ThaliaResult<Map<FeeTarget, FeeRate>>

    /**
     * Takes sendOnchain's inputs without the note and yields the amount, fee and fiat breakdown
     * instead of a transaction id.
     */
    suspend fun previewOnchain(
        accountCode: String,
        recipientAddress: String,
        amountSats: Long,
        sendAll: Boolean,
        feeTarget: FeeTarget,
        customFeeSatVbyte: String,
        selectedUtxos: List<Utxo>,
    ): ThaliaResult<OnchainPreviewTransaction>

    suspend fun sendOnchain(
        accountCode: String,
        recipientAddress: String,
        amountSats: Long,
        sendAll: Boolean,
        feeTarget: FeeTarget,
        customFeeSatVbyte: String,
        selectedUtxos: List<Utxo>,
        note: String,
    ): ThaliaResult<OnchainTransaction>

    /**
     * The Lightning amount is in millisatoshis, while the on-chain calls use sats.
     */
    suspend fun sendLightning(
        accountCode: String,
        invoice: String,
        amountMsat: Long,
    ): ThaliaResult<LightningPaymentReceipt>
}
