/*
 * How an account pays a Lightning invoice: natively, through a swap, or not at all.
 */
package com.sybemex.thalia.accounts.domain.models

enum class LightningInvoicePaymentStrategy {
    Native,
    Swap,
    Unsupported,
}
