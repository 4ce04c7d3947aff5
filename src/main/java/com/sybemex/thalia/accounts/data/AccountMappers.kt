package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.AccountCapabilities
import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.accounts.domain.models.AccountValuePoint
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.accounts.domain.models.SecurityLevel
import com.sybemex.thalia.accounts.domain.models.SyncState
import com.sybemex.thalia.core.data.toDomain
import com.sybemex.thalia.protobuf.AccountWithBalance
import com.sybemex.thalia.protobuf.AccountCapabilities as ProtoAccountCapabilities
import com.sybemex.thalia.protobuf.AccountType as ProtoAccountType
import com.sybemex.thalia.protobuf.AccountValuePoint as ProtoAccountValuePoint
import com.sybemex.thalia.protobuf.CustodyModel as ProtoCustodyModel
import com.sybemex.thalia.protobuf.LightningExecution as ProtoLightningExecution
import com.sybemex.thalia.protobuf.SendInputKind as ProtoSendInputKind

internal fun ProtoAccountType.toDomain(): AccountType = when (this) {
    ProtoAccountType.ACCOUNT_TYPE_ARKADE,
    ProtoAccountType.ACCOUNT_TYPE_ONCHAIN,
    ProtoAccountType.ACCOUNT_TYPE_REMOTE_LIGHTNING,
    ProtoAccountType.ACCOUNT_TYPE_WAVELENGTH,
    ProtoAccountType.ACCOUNT_TYPE_UNKNOWN,
    -> AccountType.BITCOIN
}

/**
 * An unspecified custody model is read as single-signature, which matches the fallback used when
 * the capabilities message is missing altogether.
 */
internal fun ProtoCustodyModel.toDomain(): SecurityLevel = when (this) {
    ProtoCustodyModel.CUSTODY_MODEL_SINGLE_SIG,
    ProtoCustodyModel.CUSTODY_MODEL_UNSPECIFIED,
    -> SecurityLevel.SINGLE_SIG
    ProtoCustodyModel.CUSTODY_MODEL_MULTI_SIG -> SecurityLevel.MULTI_SIG
    ProtoCustodyModel.CUSTODY_MODEL_MANAGED_MULTI_SIG -> SecurityLevel.MULTI_SIG_WITH_SERVICE
    ProtoCustodyModel.CUSTODY_MODEL_SHARED_SIG -> SecurityLevel.SHARED_SIG
    ProtoCustodyModel.CUSTODY_MODEL_CUSTODIAL -> SecurityLevel.CUSTODIAL
}

internal fun ProtoLightningExecution.toDomain(): LightningInvoicePaymentStrategy = when (this) {
    ProtoLightningExecution.LIGHTNING_EXECUTION_NATIVE ->
        LightningInvoicePaymentStrategy.Native
    ProtoLightningExecution.LIGHTNING_EXECUTION_SWAP ->
        LightningInvoicePaymentStrategy.Swap
    ProtoLightningExecution.LIGHTNING_EXECUTION_NONE ->
        LightningInvoicePaymentStrategy.Unsupported
}

/**
 * senderAcceptsInvoice is true only for the INVOICE send input kind; the other fields are copied
 * directly or mapped through the lightning-execution and ownership-proof mappers.
 */
internal fun ProtoAccountCapabilities.toDomain(): AccountCapabilities = AccountCapabilities(
    canSend = this.canSend,
    senderAcceptsInvoice = this.sendInputKind == ProtoSendInputKind.SEND_INPUT_KIND_INVOICE,
    hasNetworkFee = this.hasNetworkFee,
    lightningPaymentStrategy = this.lightningExecution.toDomain(),
    canPayAmountlessInvoice = this.canPayAmountlessInvoice,
    minPaymentSat = this.minPaymentSat,
    addressProofs = ownershipProofs.map { it.toDomain() },
)

internal fun ProtoAccountValuePoint.toDomain() = AccountValuePoint(
    timestampUnix = timestampUnix,
    balanceSat = balanceSat,
    value = value_,
)

internal val AccountWithBalance.accountCode: String
    get() = this.account?.accountCode ?: ""

/**
 * syncError only matters when the account is not synced. confirmedBalance is divided by
 * 100,000,000, so a confirmedBalance of 150,000,000 yields a balance of 1.5.
 */
internal fun AccountWithBalance.toDomain(syncError: String?): Account {
    // A missing account message falls back to type UNKNOWN and coin code BTC, and that coin code
    // is also passed to each transaction mapping.
    val backendType = this.account?.type ?: ProtoAccountType.ACCOUNT_TYPE_UNKNOWN
    val coinCode = this.account?.coinCode ?: "BTC"

    return Account(
        id = accountCode,
        name = this.account?.name ?: "Unknown",
        type = backendType.toDomain(),
        balance = confirmedBalance / 100_000_000.0,
        currency = coinCode,
        securityLevel = capabilities?.custodyModel?.toDomain() ?: SecurityLevel.SINGLE_SIG,
        transactions = transactions.map { it.toDomain(coinCode) },
        utxos = utxos,
        receiveRails = receiveRails,
        backendType = backendType,
        arkadeDetails = arkade,
        wavelengthDetails = wavelength,
        onchainDetails = onchain,
        backendAccount = this.account,
        capabilities = capabilities?.toDomain() ?: AccountCapabilities(),
        syncState = when {
            // The synced flag takes precedence, so an error string is ignored once syncing has
            // finished; otherwise a null or empty error means still syncing, and any other text
            // becomes SyncState.Error.
            synced -> SyncState.Synced
            syncError.isNullOrEmpty() -> SyncState.Syncing
            else -> SyncState.Error(syncError)
        },
    )
}
