/*
 * One sample of an account's history: a Unix timestamp, the balance in sats and its value as a
 * Double.
 */
package com.sybemex.thalia.accounts.domain.models

data class AccountValuePoint(
    val timestampUnix: Long,
    val balanceSat: Long,
    val value: Double,
)
