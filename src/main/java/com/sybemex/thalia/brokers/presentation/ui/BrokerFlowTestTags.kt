/*
 * Holds the string tags that UI tests use to find the broker flow's amount, IBAN and
 * primary-button nodes.
 */
package com.sybemex.thalia.brokers.presentation.ui

/**
 * Stable test-tag identifiers for the broker flow.
 */
object BrokerFlowTestTags {
    const val BuyAmount: String = "broker_buy_amount"
    const val SellFiatAmount: String = "broker_sell_fiat_amount"
    const val SellBtcAmount: String = "broker_sell_btc_amount"
    const val PayoutIban: String = "broker_payout_iban"
    const val BuyerIban: String = "broker_buyer_iban"
    const val PrimaryCta: String = "broker_primary_cta"
}
