package com.sybemex.thalia.brokers.presentation.models

/** In-flight state of confirming a payment. */
sealed interface PaymentConfirmation {
    data object Idle : PaymentConfirmation
    data object InProgress : PaymentConfirmation
    /**
     * Failed is separate from Idle, so a failed attempt stays visible.
     */
    data object Failed : PaymentConfirmation
}
