package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerBuyOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.PaymentMethod
import com.sybemex.thalia.core.domain.AccountSummary

/**
 * Domain-shaped view of what the user has entered so far in the buy flow.
 * UI-agnostic: callers decide how to populate it from input fields.
 */
data class BuyDraft(
    val amountText: String = "",
    val currency: String = "",
    val buyerIban: String = "",
    val deliveryAccount: AccountSummary? = null,
    /** When true this is a recurring-buy plan, not a one-off. */
    val recurring: Boolean = false,
) {
    /** Parse [amountText] to a fiat amount; 0 for a recurring buy or an unparseable entry. */
    val amount: Double
        get() = if (recurring) 0.0 else amountText.toDoubleOrNull() ?: 0.0

    /**
     * Uses the first listed payment method, or Unknown when capabilities are null or list none. A
     * missing delivery account becomes an empty ref, and a recurring draft always sends amount 0.
     */
    fun toOrderDraft(capabilities: BrokerCapabilities?): BrokerBuyOrderDraft =
        BrokerBuyOrderDraft(
            amount = amount,
            currency = currency,
            paymentMethod = capabilities?.paymentMethods?.firstOrNull() ?: PaymentMethod.Unknown,
            accountCode = deliveryAccount?.id ?: "",
            buyerIban = buyerIban,
            recurring = recurring,
        )
}
