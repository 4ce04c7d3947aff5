package com.sybemex.thalia.addressnotes.domain.models

/**
 * A free-text note the user attached to an address.
 *
 * `address` is the address the note belongs to. `note` is the user's
 * free-text note for that address.
 */
data class AddressNote(
    val address: String,
    val note: String,
)
