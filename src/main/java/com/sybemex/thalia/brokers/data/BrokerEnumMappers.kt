/*
 * Converts broker-related protobuf enums to domain enums and back, used when mapping RPC responses
 * into domain models. Broker ids and payment methods map in both directions, and verification
 * state maps only from wire to domain. Each UNSPECIFIED wire value becomes the domain Unknown
 * value. The payment method mapping loses information on the way out, because several domain
 * values share one wire value.
 */
package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.PaymentMethod
import com.sybemex.thalia.brokers.domain.models.VerificationState
import com.sybemex.thalia.protobuf.BrokerId
import com.sybemex.thalia.protobuf.BrokerPaymentMethod
import com.sybemex.thalia.protobuf.BrokerVerificationState

// Every `when` lists each value explicitly (no `else`), so adding an enum value
// without a mapping is a compile error here.

internal fun BrokerId.toDomain(): BrokerProvider = when (this) {
    BrokerId.BROKER_ID_POCKET -> BrokerProvider.Pocket
    BrokerId.BROKER_ID_DFX -> BrokerProvider.Dfx
    // Unknown maps back to UNSPECIFIED in toProto, so every provider survives a round trip
    // unchanged.
    BrokerId.BROKER_ID_UNSPECIFIED -> BrokerProvider.Unknown
}

internal fun BrokerProvider.toProto(): BrokerId = when (this) {
    BrokerProvider.Pocket -> BrokerId.BROKER_ID_POCKET
    BrokerProvider.Dfx -> BrokerId.BROKER_ID_DFX
    BrokerProvider.Unknown -> BrokerId.BROKER_ID_UNSPECIFIED
}

internal fun BrokerPaymentMethod.toDomain(): PaymentMethod = when (this) {
    BrokerPaymentMethod.BROKER_PAYMENT_METHOD_BANK_TRANSFER -> PaymentMethod.BankTransfer
    BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED -> PaymentMethod.Unknown
}

internal fun PaymentMethod.toProto(): BrokerPaymentMethod = when (this) {
    // Domain-only methods have no wire value and map to UNSPECIFIED.
    PaymentMethod.BankTransfer -> BrokerPaymentMethod.BROKER_PAYMENT_METHOD_BANK_TRANSFER
    // A round trip through the wire turns Instant into Unknown, because UNSPECIFIED decodes to
    // Unknown above. The same happens to Card.
    PaymentMethod.Instant -> BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED
    PaymentMethod.Card -> BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED
    PaymentMethod.Unknown -> BrokerPaymentMethod.BROKER_PAYMENT_METHOD_UNSPECIFIED
}

internal fun BrokerVerificationState.toDomain(): VerificationState = when (this) {
    // UNSPECIFIED becomes Unknown, not NotRequired, so callers can tell a missing state from one
    // that needs no verification.
    BrokerVerificationState.BROKER_VERIFICATION_STATE_NOT_REQUIRED -> VerificationState.NotRequired
    BrokerVerificationState.BROKER_VERIFICATION_STATE_REQUIRED -> VerificationState.Required
    BrokerVerificationState.BROKER_VERIFICATION_STATE_PENDING -> VerificationState.Pending
    BrokerVerificationState.BROKER_VERIFICATION_STATE_VERIFIED -> VerificationState.Verified
    BrokerVerificationState.BROKER_VERIFICATION_STATE_UNSPECIFIED -> VerificationState.Unknown
}
