/*
 * Immutable address record that holds the country both as a name and as a separate code.
 */
package com.sybemex.thalia.brokers.domain.models

data class PostalAddress(
    val street: String,
    val houseNumber: String,
    val zip: String,
    val city: String,
    val country: String,
    val countryCode: String,
)
