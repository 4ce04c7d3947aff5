/*
 * Carries the preimage string that a Lightning payment returns.
 */
package com.sybemex.thalia.payments.domain.models

data class LightningPaymentReceipt(val preimage: String)
