/*
 * Gives each hardware vendor its on-screen label. The exhaustive when forces a label for any new
 * vendor.
 */
package com.sybemex.thalia.signers.presentation

import com.sybemex.thalia.signers.domain.models.HardwareVendor

fun HardwareVendor.displayName(): String =
    when (this) {
        HardwareVendor.BitBox02 -> "BitBox02"
        HardwareVendor.Ledger -> "Ledger"
        HardwareVendor.Trezor -> "Trezor"
    }
