package com.sybemex.thalia.payments.data

import com.sybemex.thalia.payments.domain.models.FeeRate
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.payments.domain.models.OnchainPreviewTransaction
import com.sybemex.thalia.payments.domain.models.Utxo
import com.sybemex.thalia.protobuf.EstimateFeeResponse
import com.sybemex.thalia.protobuf.OnchainSendPayload
import com.sybemex.thalia.protobuf.OutPoint
import com.sybemex.thalia.protobuf.PreviewTransactionResponse
import com.sybemex.thalia.protobuf.FeeTarget as ProtoFeeTarget

/** Domain [FeeTarget] -> the protobuf enum. */
internal fun FeeTarget.toProto(): ProtoFeeTarget =
    when (this) {
        FeeTarget.Normal -> ProtoFeeTarget.FEE_TARGET_NORMAL
        FeeTarget.Fast -> ProtoFeeTarget.FEE_TARGET_FAST
        FeeTarget.Economy -> ProtoFeeTarget.FEE_TARGET_ECONOMY
        FeeTarget.Custom -> ProtoFeeTarget.FEE_TARGET_CUSTOM
    }

/** Protobuf [ProtoFeeTarget] -> domain. */
internal fun ProtoFeeTarget.toDomain(): FeeTarget =
    when (this) {
        // There is no else branch, so a new value in the protobuf enum stops compilation here.
        // toFeeRates keys its map through this, so if two estimates share a target, only the last
        // is kept.
        ProtoFeeTarget.FEE_TARGET_NORMAL -> FeeTarget.Normal
        ProtoFeeTarget.FEE_TARGET_FAST -> FeeTarget.Fast
        ProtoFeeTarget.FEE_TARGET_ECONOMY -> FeeTarget.Economy
        ProtoFeeTarget.FEE_TARGET_CUSTOM -> FeeTarget.Custom
    }

/** Domain [Utxo] -> the protobuf [OutPoint] the send payload carries. */
internal fun Utxo.toProto(): OutPoint = OutPoint(txid = txid, vout = vout)

/** Daemon's [PreviewTransactionResponse] -> domain preview. */
internal fun PreviewTransactionResponse.toDomain(): OnchainPreviewTransaction =
    OnchainPreviewTransaction(
        amountSats = amountSats,
        feeSats = feeSats,
        totalSats = totalSats,
        amountFiat = amountFiat,
        feeFiat = feeFiat,
        totalFiat = totalFiat,
        selectedInputSats = selectedInputs.map { it.amountSats },
    )

/** Daemon's [EstimateFeeResponse] -> a [FeeTarget] -> pre-formatted rate map. */
internal fun EstimateFeeResponse.toFeeRates(): Map<FeeTarget, FeeRate> =
    estimates.associate { it.target.toDomain() to FeeRate(it.feeRateDisplay) }

/**
 * Builds the protobuf [OnchainSendPayload].
 *
 * With `sendAll = true` the amount is left out and sweep mode is set;
 * otherwise [amountSats] (in satoshis) is sent as a fixed amount.
 */
internal fun onchainSendPayload(
    recipientAddress: String,
    amountSats: Long,
    sendAll: Boolean,
    feeTarget: FeeTarget,
    customFeeSatVbyte: String,
    selectedUtxos: List<Utxo>,
): OnchainSendPayload =
    OnchainSendPayload(
        feeTarget = feeTarget.toProto(),
        // Only sent for a custom fee target; empty otherwise.
        customFeeSatVbyte = if (feeTarget == FeeTarget.Custom) customFeeSatVbyte else "",
        recipientAddress = recipientAddress,
        sats = if (sendAll) null else amountSats,
        sendAll = if (sendAll) true else null,
        selectedUtxos = selectedUtxos.map { it.toProto() },
    )
