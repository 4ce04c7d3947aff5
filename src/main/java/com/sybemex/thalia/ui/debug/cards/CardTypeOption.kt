/*
 * Groups a card option's display text with an isVirtual flag; the price is kept as a String, not a
 * number.
 */
package com.sybemex.thalia.ui.debug.cards

data class CardTypeOption(
    val title: String,
    val subtitle: String,
    val price: String,
    val isVirtual: Boolean,
)
