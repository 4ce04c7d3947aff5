/*
 * Holds display text for a transaction's other party, with an optional icon.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.ui.graphics.vector.ImageVector

data class TxCounterparty(
    val initial: String,
    val name: String,
    val addressShort: String,
    val icon: ImageVector? = null,
)
