package com.sybemex.thalia.brokers.presentation.ui.composables

/** Display variant for a broker BTC amount. */
enum class BrokerBtcAmountVariant {
  Row,

  Hero,
}
