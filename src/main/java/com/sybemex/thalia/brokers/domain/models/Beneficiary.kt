package com.sybemex.thalia.brokers.domain.models

/** A bank-transfer beneficiary's name. */
data class Beneficiary(
    val firstNames: String,
    val lastNames: String,
)
