/*
 * Payment instructions take one of two forms: a Bitcoin deposit or a bank transfer.
 */
package com.sybemex.thalia.brokers.domain.models

import com.sybemex.thalia.core.domain.Rail

sealed interface PaymentInstructions {
    /**
     * The deposit amount is a whole number of satoshis, held as a Long.
     */
    data class BitcoinDeposit(
        val address: String,
        val amountSats: Long,
        val uri: String,
        val rail: Rail,
    ) : PaymentInstructions

    /**
     * The amount is a Double beside a separate currency string, and paymentRequest says whether
     * the request is a payload to encode, a rendered SVG, or none.
     */
    data class BankTransfer(
        val recipientName: String,
        val bankName: String,
        val iban: String,
        val bic: String,
        val address: PostalAddress,
        val reference: String,
        val amount: Double,
        val currency: String,
        val paymentRequest: PaymentRequest,
        val sepaInstant: Boolean,
    ) : PaymentInstructions
}
