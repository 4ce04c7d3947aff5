/*
 * Wraps the transaction id that an on-chain send returns.
 */
package com.sybemex.thalia.payments.domain.models

data class OnchainTransaction(val txId: String)
