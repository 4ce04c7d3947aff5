package com.sybemex.thalia.brokers.presentation.models

/** Why the order was not accepted. */
enum class SubmitFailure {
    NoDeliveryAccount,

    NoPaymentInstructions,

    Rejected,

    SessionExpired,

    Unavailable,

    Unknown,
}
