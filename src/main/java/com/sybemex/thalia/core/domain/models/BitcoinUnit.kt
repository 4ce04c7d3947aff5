/*
 * Lists the two units in which Bitcoin amounts can be shown.
 */
package com.sybemex.thalia.core.domain.models

enum class BitcoinUnit { Btc, Sats }
