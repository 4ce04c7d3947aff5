/*
 * Converts broker order messages from the protobuf layer into domain models, and converts the
 * sell-side beneficiary and domicile back into protobuf. The order mapper works out the trade side
 * from whichever of the buy or sell detail blocks is set, and reads payment instructions and the
 * cancel and confirm flags from that same block. Bank-transfer instructions also turn their
 * optional payload into a PaymentRequest whose variant depends on the declared format. Every
 * function here is a stateless extension, so the functions can be called in any order.
 */
package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.models.Beneficiary
import com.sybemex.thalia.brokers.domain.models.BrokerOrder as DomainBrokerOrder
import com.sybemex.thalia.brokers.domain.models.Domicile
import com.sybemex.thalia.brokers.domain.models.PaymentInstructions
import com.sybemex.thalia.brokers.domain.models.PaymentRequest
import com.sybemex.thalia.brokers.domain.models.PostalAddress
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.data.toDomain
import com.sybemex.thalia.protobuf.BankTransferInstructions
import com.sybemex.thalia.protobuf.BitcoinDepositInstructions
import com.sybemex.thalia.protobuf.BrokerBeneficiary
import com.sybemex.thalia.protobuf.BrokerDomicile
import com.sybemex.thalia.protobuf.BrokerOrder
import com.sybemex.thalia.protobuf.BuyOrderAction
import com.sybemex.thalia.protobuf.BuyOrderDetails
import com.sybemex.thalia.protobuf.PaymentRequestFormat
import com.sybemex.thalia.protobuf.SellOrderAction
import com.sybemex.thalia.protobuf.SellOrderDetails

/** Maps a wire [BrokerOrder] to its domain model. */
fun BrokerOrder.toDomain(): DomainBrokerOrder {
  // The nullable properties are copied into locals so that the null checks below smart-cast them,
  // which lets the code read buy.paymentInstructions after checking buy != null.
  val buy = buy
  val sell = sell
  return DomainBrokerOrder(
    id = id,
    brokerId = brokerId.toDomain(),
    side =
      when {
        // If both blocks are set, buy wins; if neither is set, the side is Unknown and every
        // action flag below is false.
        buy != null -> TradeSide.Buy
        sell != null -> TradeSide.Sell
        else -> TradeSide.Unknown
      },
    status = status.toDomain(),
    statusDetail = statusDetail,
    amount = fiatAmount,
    currency = currency,
    btcAmount = btcAmount,
    rate = rate,
    fees = fees.toDomain(),
    createdAtSeconds = createdAtUnix,
    expiresAtSeconds = expiresAtUnix,
    paymentInstructions =
      when {
        // The buy branch is taken only when its instructions map to something non-null. A buy
        // order with no instructions falls through to the sell check, and then to null when sell
        // is also absent.
        buy != null && buy.paymentInstructions?.toDomain() != null ->
          buy.paymentInstructions?.toDomain()
        sell != null -> sell.depositInstructions?.toDomain()
        else -> null
      },
    deliveryAddress = buy?.deliveryAddress.orEmpty(),
    statusUrl = statusUrl,
    notice = notice,
    cancellable =
      when {
        // The flags come from the action lists in the message rather than from the status, so the
        // order offers an action only if the message lists it.
        buy != null -> buy.cancellable()
        sell != null -> sell.cancellable()
        else -> false
      },
    confirmable =
      when {
        buy != null -> buy.confirmable()
        sell != null -> sell.confirmable()
        else -> false
      },
  )
}

/**
 * Each of these helpers is a membership test on the details block's action list for the one action
 * constant it checks.
 */
private fun BuyOrderDetails.cancellable(): Boolean =
  actions.contains(BuyOrderAction.BUY_ORDER_ACTION_CANCEL)

private fun BuyOrderDetails.confirmable(): Boolean =
  actions.contains(BuyOrderAction.BUY_ORDER_ACTION_CONFIRM_PAYMENT)

private fun SellOrderDetails.cancellable(): Boolean =
  actions.contains(SellOrderAction.SELL_ORDER_ACTION_CANCEL)

private fun SellOrderDetails.confirmable(): Boolean =
  actions.contains(SellOrderAction.SELL_ORDER_ACTION_CONFIRM_DEPOSIT)

/** Maps bank-transfer instructions to the domain model. */
fun BankTransferInstructions.toDomain(): PaymentInstructions.BankTransfer =
  PaymentInstructions.BankTransfer(
    recipientName = recipientName,
    bankName = bankName,
    iban = iban,
    bic = bic,
    address =
      PostalAddress(
        street = street,
        houseNumber = houseNumber,
        zip = zip,
        city = city,
        country = country,
        countryCode = countryCode,
      ),
    reference = reference,
    amount = amount,
    currency = currency,
    paymentRequest = toPaymentRequest(),
    sepaInstant = sepaInstant,
  )

/** Builds the payment request from its payload and format; no payload means no request. */
fun BankTransferInstructions.toPaymentRequest(): PaymentRequest {
  // A null payload returns None at once, whatever the format field says.
  val payload = paymentRequest ?: return PaymentRequest.None
  // This when has no else branch, so it must name every PaymentRequestFormat constant to compile.
  // A new format forces a choice here.
  return when (paymentRequestFormat) {
    PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_TEXT -> PaymentRequest.Encodable(payload)
    PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_SVG -> PaymentRequest.Rendered(payload)
    // A payload with an unspecified format is dropped, for example a non-null payload with
    // UNSPECIFIED yields None just like a missing payload.
    PaymentRequestFormat.PAYMENT_REQUEST_FORMAT_UNSPECIFIED -> PaymentRequest.None
  }
}

/** Maps Bitcoin deposit instructions to the domain model. */
fun BitcoinDepositInstructions.toDomain(): PaymentInstructions.BitcoinDeposit =
  PaymentInstructions.BitcoinDeposit(
    address = address,
    amountSats = amountSats,
    uri = uri,
    rail = rail.toDomain(),
  )

/**
 * Used by placeSellOrder to attach an optional beneficiary and domicile to the request. Each field
 * is copied unchanged.
 */
fun Beneficiary.toProto(): BrokerBeneficiary =
  BrokerBeneficiary(firstNames = firstNames, lastNames = lastNames)

fun Domicile.toProto(): BrokerDomicile =
  BrokerDomicile(
    street = street,
    additional = additional,
    postalCode = postalCode,
    town = town,
    country = country,
  )
