/*
 * Collects the sell flow's form input as plain strings, all empty by default, plus the account
 * chosen to sell from. toOrderDraft turns it into the domain BrokerSellOrderDraft: the amount is
 * parsed from the text, the name fields become a Beneficiary, the address fields become a
 * Domicile, and a missing source account becomes an empty account code.
 */
package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.Beneficiary
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.Domicile
import com.sybemex.thalia.brokers.domain.models.PaymentMethod
import com.sybemex.thalia.core.domain.AccountSummary

/** What the sell flow collects. */
data class SellDraft(
    val amountText: String = "",
    val currency: String = "",
    val payoutIban: String = "",
    val firstNames: String = "",
    val lastNames: String = "",
    val street: String = "",
    val additional: String = "",
    val postalCode: String = "",
    val town: String = "",
    val country: String = "",
    /** The account to sell from; null until one is chosen. */
    val sourceAccount: AccountSummary? = null,
) {
    /**
     * Parsed again on every read. Empty or non-numeric text gives 0.0, so "12.5" yields 12.5,
     * while "12,5" or "" yields 0.0.
     */
    val amount: Double get() = amountText.toDoubleOrNull() ?: 0.0

    /** Builds the order draft, paying with the first method the capabilities offer. */
    fun toOrderDraft(capabilities: BrokerCapabilities?): BrokerSellOrderDraft =
        BrokerSellOrderDraft(
            amount = amount,
            currency = currency,
            paymentMethod =
                capabilities?.paymentMethods?.firstOrNull() ?: PaymentMethod.Unknown,
            accountCode = sourceAccount?.id.orEmpty(),
            payoutIban = payoutIban,
            beneficiary = Beneficiary(firstNames, lastNames),
            domicile =
                Domicile(
                    street = street,
                    additional = additional,
                    postalCode = postalCode,
                    town = town,
                    country = country,
                ),
        )
}
