package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.models.AuthKind
import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerSession
import com.sybemex.thalia.brokers.domain.models.EmailCodeChallenge
import com.sybemex.thalia.brokers.domain.models.EmailCodeShape
import com.sybemex.thalia.brokers.domain.models.HostedFlow
import com.sybemex.thalia.brokers.domain.models.OrderFieldGroup
import com.sybemex.thalia.core.data.toDomain
import com.sybemex.thalia.protobuf.BrokerDescriptor
import com.sybemex.thalia.protobuf.BrokerSessionStatus
import com.sybemex.thalia.protobuf.BrokerSupportLink
import com.sybemex.thalia.protobuf.BuyCapabilities
import com.sybemex.thalia.protobuf.BuyOrderField
import com.sybemex.thalia.protobuf.SellCapabilities
import com.sybemex.thalia.protobuf.SellOrderField

/** Maps a broker-registry descriptor (incl. capability matrix) onto the domain [Broker]. */
internal fun BrokerDescriptor.toDomain(): Broker =
    Broker(
        id = id.toDomain(),
        displayName = displayName,
        tagline = tagline,
        enabled = enabled,
        disabledReason = disabledReason,
        capabilities = capabilities.toDomain(buy, sell),
        supportLinks = supportLinks.map { it.toDomain() },
    )

/**
 * Folds the optional proto capabilities + the optional per-side capability
 * messages into the render-ready domain [BrokerCapabilities]: the per-side flags and
 * required fields, the buyer / payout IBAN requirements, an [AuthKind] the login
 * capability implies, the buy payment rails, and each side's optional proofs.
 * Returns [BrokerCapabilities.NONE] when none of the three is present.
 */
internal fun com.sybemex.thalia.protobuf.BrokerCapabilities?.toDomain(
    buy: BuyCapabilities?,
    sell: SellCapabilities?,
): BrokerCapabilities {
    // Any one of the three being present builds a full value, and each missing part falls back on
    // its own. With only the login capability set, canEnroll and canSell are both false, but
    // authKind is still derived.
    if (this == null && buy == null && sell == null) return BrokerCapabilities.NONE

    // An absent side reads as an empty field list, so the membership checks and maps below need no
    // null handling.
    val buyFields = buy?.requiredFields.orEmpty()
    val sellFields = sell?.requiredFields.orEmpty()

    // Payout IBAN must be read from the raw list here, because the sellFields mapping below turns
    // it into OrderFieldGroup.Unknown and filters it out.
    val needsBuyerIban = BuyOrderField.BUY_ORDER_FIELD_BUYER_IBAN in buyFields
    val needsPayoutIban = SellOrderField.SELL_ORDER_FIELD_PAYOUT_IBAN in sellFields

    // canEnroll and canSell follow only whether the side message is present, so an empty buy or
    // sell message still enables that side.
    return BrokerCapabilities(
        offersBuy = buy != null,
        offersSell = sell != null,
        authKind = this?.authKind() ?: AuthKind.Unknown,
        // The invitation-email shape (length / link) the enroll flow must see.
        emailCodeShape = this?.emailCodeShape() ?: EmailCodeShape.Unknown,
        paymentMethods = buy?.paymentMethods.orEmpty().map { it.toDomain() },
        requiresBuyerIban = needsBuyerIban,
        requiresPayoutIban = needsPayoutIban,
        orderFieldGroups = sellFields.map { it.toDomain() }.filter { it != OrderFieldGroup.Unknown },
        // Every broker runs the hosted verification flow; there is no other flow kind.
        hostedFlows = listOf(HostedFlow.Verification),
        deliveryProofs = buy?.deliveryProofs.orEmpty().map { it.toDomain() },
        sourceProofs = sell?.sourceProofs.orEmpty().map { it.toDomain() },
        // Absent the buy block there is nothing to recur.
        supportsRecurringOrders = buy?.supportsRecurringOrders == true,
    )
}

/**
 * The login capability the oneof names: an email code, or an address signature.
 * Derived from which oneof arm is set — there is no flag to carry it.
 */
internal fun com.sybemex.thalia.protobuf.BrokerCapabilities.authKind(): AuthKind =
    when {
        // Checked in this order, so the email code wins if both arms are ever non-null.
        emailCode != null -> AuthKind.EmailCode
        addressSignature != null -> AuthKind.AddressSignature
        else -> AuthKind.Unknown
    }

/**
 * The invitation-email shape, read from the email-code capability the backend
 * supplied: a numeric code of a given length, or a link. Unknown when no email-code
 * capability (or neither shape) is set.
 */
internal fun com.sybemex.thalia.protobuf.BrokerCapabilities.emailCodeShape(): EmailCodeShape {
    // Numeric is tried before link, and a numeric shape carries its length straight through.
    val emailCode = emailCode ?: return EmailCodeShape.Unknown
    emailCode.numeric?.let { return EmailCodeShape.Numeric(it.length) }
    if (emailCode.link != null) return EmailCodeShape.Link
    return EmailCodeShape.Unknown
}

/**
 * Maps one backend-supplied support reference (kind, label, url and detail) onto the
 * domain support link.
 */
internal fun BrokerSupportLink.toDomain() =
    com.sybemex.thalia.brokers.domain.models.BrokerSupportLink(
        kind = kind.toDomain(),
        label = label,
        url = url,
        detail = detail,
    )

/**
 * Maps the backend's session snapshot onto the domain value. A missing status or one
 * that is not `established` renders as [BrokerSession.Absent].
 */
internal fun BrokerSessionStatus?.toDomain(): BrokerSession =
    if (this == null || !established) {
        // Identity and expiresAtUnix are dropped whenever established is false.
        BrokerSession.Absent
    } else {
        // There is no expiry check here: an established status maps to Established whatever
        // expiresAtUnix holds.
        BrokerSession.Established(identity, expiresAtUnix)
    }

/**
 * A field-for-field copy; toProto below must stay its exact mirror so a challenge sent back
 * matches the one received.
 */
internal fun com.sybemex.thalia.protobuf.EmailCodeChallenge.toDomain(): EmailCodeChallenge =
    EmailCodeChallenge(
        deviceId = deviceId,
        preAuthSessionId = preAuthSessionId,
    )

internal fun EmailCodeChallenge.toProto(): com.sybemex.thalia.protobuf.EmailCodeChallenge =
    com.sybemex.thalia.protobuf.EmailCodeChallenge(
        deviceId = deviceId,
        preAuthSessionId = preAuthSessionId,
    )
