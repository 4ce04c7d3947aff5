/*
 * Holds a labelled, shortened transaction identifier and an optional explorer name.
 */
package com.sybemex.thalia.ui.payments

data class TxIdentifier(
    val label: String,
    val shortValue: String,
    val explorerName: String?,
)
