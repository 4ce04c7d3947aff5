package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.models.OrderField
import com.sybemex.thalia.brokers.domain.models.OrderFieldGroup
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.SupportKind
import com.sybemex.thalia.protobuf.BrokerOrderField
import com.sybemex.thalia.protobuf.BrokerOrderStatus
import com.sybemex.thalia.protobuf.BrokerSupportKind
import com.sybemex.thalia.protobuf.SellOrderField

// Maps each order-status / required-field / support-kind value onto its domain type.

// --- Order status -----------------------------------------------------------

internal fun BrokerOrderStatus.toDomain(): OrderStatus = when (this) {
    // There is no else branch, so a new proto status fails to compile here until it is mapped.
    BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT -> OrderStatus.AwaitingPayment
    BrokerOrderStatus.BROKER_ORDER_STATUS_PROCESSING -> OrderStatus.Processing
    BrokerOrderStatus.BROKER_ORDER_STATUS_COMPLETED -> OrderStatus.Completed
    BrokerOrderStatus.BROKER_ORDER_STATUS_CANCELLED -> OrderStatus.Cancelled
    BrokerOrderStatus.BROKER_ORDER_STATUS_EXPIRED -> OrderStatus.Expired
    BrokerOrderStatus.BROKER_ORDER_STATUS_REFUNDED -> OrderStatus.Refunded
    BrokerOrderStatus.BROKER_ORDER_STATUS_FAILED -> OrderStatus.Failed
    BrokerOrderStatus.BROKER_ORDER_STATUS_BLOCKED -> OrderStatus.Blocked
    // UNSPECIFIED — the backend default; decode to the safe default.
    BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED -> OrderStatus.Unknown
}

internal fun OrderStatus.toProto(): BrokerOrderStatus = when (this) {
    OrderStatus.AwaitingPayment -> BrokerOrderStatus.BROKER_ORDER_STATUS_AWAITING_PAYMENT
    OrderStatus.Processing -> BrokerOrderStatus.BROKER_ORDER_STATUS_PROCESSING
    OrderStatus.Completed -> BrokerOrderStatus.BROKER_ORDER_STATUS_COMPLETED
    OrderStatus.Cancelled -> BrokerOrderStatus.BROKER_ORDER_STATUS_CANCELLED
    OrderStatus.Expired -> BrokerOrderStatus.BROKER_ORDER_STATUS_EXPIRED
    OrderStatus.Refunded -> BrokerOrderStatus.BROKER_ORDER_STATUS_REFUNDED
    OrderStatus.Failed -> BrokerOrderStatus.BROKER_ORDER_STATUS_FAILED
    OrderStatus.Blocked -> BrokerOrderStatus.BROKER_ORDER_STATUS_BLOCKED
    OrderStatus.Unknown -> BrokerOrderStatus.BROKER_ORDER_STATUS_UNSPECIFIED
}

// --- Required order fields (sell direction) ---------------------------------

/**
 * Maps a required sell field onto its form-section group. Payout IBAN has no group and
 * is surfaced as its own requirement by the caller (from the sell side's required
 * fields); UNSPECIFIED adds no section either.
 */
internal fun SellOrderField.toDomain(): OrderFieldGroup = when (this) {
    // Only these two values produce a section. The caller filters out Unknown results, so an empty
    // or IBAN-only list yields no sell sections.
    SellOrderField.SELL_ORDER_FIELD_BENEFICIARY -> OrderFieldGroup.Beneficiary
    SellOrderField.SELL_ORDER_FIELD_DOMICILE -> OrderFieldGroup.Domicile
    // Payout IBAN / UNSPECIFIED → no section of its own.
    SellOrderField.SELL_ORDER_FIELD_PAYOUT_IBAN,
    SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED,
    -> OrderFieldGroup.Unknown
}

/** Inverse of [toDomain], sending the domain's group on the wire. */
internal fun OrderFieldGroup.toProto(): SellOrderField = when (this) {
    // No group produces SELL_ORDER_FIELD_PAYOUT_IBAN, and Unknown goes out as UNSPECIFIED.
    OrderFieldGroup.Beneficiary -> SellOrderField.SELL_ORDER_FIELD_BENEFICIARY
    OrderFieldGroup.Domicile -> SellOrderField.SELL_ORDER_FIELD_DOMICILE
    OrderFieldGroup.Unknown -> SellOrderField.SELL_ORDER_FIELD_UNSPECIFIED
}

// --- Required order fields (buy direction) ----------------------------------

/**
 * The identity / address fields the broker requires for an order — each maps to one
 * domain [OrderField]. [BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED] maps to null.
 */
internal fun BrokerOrderField.toDomain(): OrderField? = when (this) {
    BrokerOrderField.BROKER_ORDER_FIELD_FIRST_NAMES -> OrderField.FirstNames
    BrokerOrderField.BROKER_ORDER_FIELD_LAST_NAMES -> OrderField.LastNames
    BrokerOrderField.BROKER_ORDER_FIELD_STREET -> OrderField.Street
    BrokerOrderField.BROKER_ORDER_FIELD_ADDRESS_ADDITIONAL -> OrderField.AddressAdditional
    BrokerOrderField.BROKER_ORDER_FIELD_POSTAL_CODE -> OrderField.PostalCode
    BrokerOrderField.BROKER_ORDER_FIELD_TOWN -> OrderField.Town
    BrokerOrderField.BROKER_ORDER_FIELD_COUNTRY -> OrderField.Country
    // This is null rather than a placeholder field, so callers must handle the null before use.
    BrokerOrderField.BROKER_ORDER_FIELD_UNSPECIFIED -> null
}

// --- Broker support reference kinds ------------------------------------------

/**
 * One backend-declared support entry → its domain kind (no else branch, so a new
 * proto value fails to compile here).
 */
internal fun BrokerSupportKind.toDomain(): SupportKind = when (this) {
    // A link whose kind is UNSPECIFIED is still mapped with its label, url and detail intact
    // rather than dropped. Only its kind becomes SupportKind.Unknown.
    BrokerSupportKind.BROKER_SUPPORT_KIND_FAQ -> SupportKind.Faq
    BrokerSupportKind.BROKER_SUPPORT_KIND_ABOUT -> SupportKind.About
    BrokerSupportKind.BROKER_SUPPORT_KIND_EMAIL -> SupportKind.Email
    BrokerSupportKind.BROKER_SUPPORT_KIND_CHAT -> SupportKind.Chat
    BrokerSupportKind.BROKER_SUPPORT_KIND_PHONE -> SupportKind.Phone
    BrokerSupportKind.BROKER_SUPPORT_KIND_ADDRESS -> SupportKind.Address
    // UNSPECIFIED — the backend default; decode to the fallback kind.
    BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED -> SupportKind.Unknown
}
