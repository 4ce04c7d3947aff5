/*
 * Carries one transaction's detail-screen values, with amounts, time and fee as preformatted
 * strings.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.addressnotes.domain.models.AddressNote

/**
 * Only onchain, note and addressNotes have defaults: null, empty text and an empty list.
 */
internal data class TransactionDetailUiState(
    val isSent: Boolean,
    val amountBtc: String,
    val amountFiat: String,
    val timestamp: String,
    val counterparty: TxCounterparty,
    val fromAccount: String,
    val networkFee: String,
    val identifier: TxIdentifier,
    val railLabel: String,
    val onchain: OnchainDetail? = null,
    val note: String = "",
    /** Notes on the transaction's addresses. */
    val addressNotes: List<AddressNote> = emptyList(),
)
