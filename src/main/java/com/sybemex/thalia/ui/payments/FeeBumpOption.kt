/*
 * Holds four display strings for one option; recommended defaults to false.
 */
package com.sybemex.thalia.ui.payments

data class FeeBumpOption(
    val label: String,
    val timing: String,
    val rate: String,
    val extraFiat: String,
    val recommended: Boolean = false,
)
