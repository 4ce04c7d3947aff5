/*
 * Describes what an account can do when paying: sending, invoice and network-fee handling,
 * Lightning strategy, amountless invoices, a minimum payment in sats and address ownership proofs.
 */
package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.core.domain.AddressOwnershipProof

/**
 * Every default is the most restrictive value, so a bare AccountCapabilities() enables nothing and
 * carries no proofs.
 */
data class AccountCapabilities(
    val canSend: Boolean = false,
    val senderAcceptsInvoice: Boolean = false,
    val hasNetworkFee: Boolean = false,
    val lightningPaymentStrategy: LightningInvoicePaymentStrategy = LightningInvoicePaymentStrategy.Unsupported,
    val canPayAmountlessInvoice: Boolean = false,
    val minPaymentSat: Long = 0L,
    val addressProofs: List<AddressOwnershipProof> = emptyList(),
)
