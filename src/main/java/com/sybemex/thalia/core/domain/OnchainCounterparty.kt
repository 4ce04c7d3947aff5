package com.sybemex.thalia.core.domain

/**
 * The address a spend goes to, if known.
 */
sealed interface OnchainCounterparty {
    data class Known(val address: String) : OnchainCounterparty
    data object Unknown : OnchainCounterparty
}

/**
 * Unknown maps to null; this exhaustive `when` stops compiling if another case is added.
 */
fun OnchainCounterparty.getAddressOrNull(): String? = when (this) {
    is OnchainCounterparty.Known -> address
    OnchainCounterparty.Unknown -> null
}
