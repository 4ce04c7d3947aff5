/*
 * Holds one charge's merchant, time and amount, all as text, so this class does no arithmetic on
 * the amount.
 */
package com.sybemex.thalia.ui.debug.cards

data class CardCharge(val merchant: String, val time: String, val amount: String)
