package com.sybemex.thalia.brokers.domain.models

/** A postal domicile address. */
data class Domicile(
    val street: String,
    val additional: String,
    val postalCode: String,
    val town: String,
    val country: String,
)
