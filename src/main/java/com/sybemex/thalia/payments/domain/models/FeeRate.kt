/*
 * Holds a fee rate only as display text, not as a number.
 */
package com.sybemex.thalia.payments.domain.models

data class FeeRate(val rateDisplay: String)
