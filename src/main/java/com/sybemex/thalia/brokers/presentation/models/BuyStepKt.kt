@file:JvmName("BuyStepKt")

package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities

/** Build the ordered list of steps for a given broker's capabilities. */
fun buyStepsFor(capabilities: BrokerCapabilities): List<BuyStep> = buildList {
    add(BuyStep.Amount)
    // The only conditional step, so the list is always four or five steps long and ends in
    // Success.
    if (capabilities.requiresBuyerIban) add(BuyStep.BuyerIban)
    add(BuyStep.DeliveryAccount)
    add(BuyStep.Payment)
    add(BuyStep.Success)
}
