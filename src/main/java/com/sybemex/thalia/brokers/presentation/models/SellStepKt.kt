/*
 * Derives the ordered sell steps from a capability set and maps the steps that collect order
 * fields to their field group. The JvmName annotation sets the JVM class name that holds these
 * top-level members.
 */
@file:JvmName("SellStepKt")

package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.OrderFieldGroup

/** Which steps this flow shows for a capability set. */
fun sellStepsFor(capabilities: BrokerCapabilities): List<SellStep> = buildList {
    add(SellStep.Amount)
    // Optional steps keep the enum's order. For example, capabilities that ask only for Domicile
    // give Amount, Domicile, Review, Payment, Success.
    if (capabilities.sourceProofs.isNotEmpty()) add(SellStep.SourceAccount)
    if (capabilities.requiresPayoutIban) add(SellStep.PayoutIban)
    if (OrderFieldGroup.Beneficiary in capabilities.orderFieldGroups) add(SellStep.Beneficiary)
    if (OrderFieldGroup.Domicile in capabilities.orderFieldGroups) add(SellStep.Domicile)
    add(SellStep.Review)
    add(SellStep.Payment)
    add(SellStep.Success)
}

/** The field group a step collects, if any. */
val SellStep.fieldGroup: OrderFieldGroup?
    get() =
        when (this) {
            SellStep.Beneficiary -> OrderFieldGroup.Beneficiary
            SellStep.Domicile -> OrderFieldGroup.Domicile
            else -> null
        }
