package com.sybemex.thalia.accounts.presentation

import kotlinx.serialization.Serializable

/**
 * Private, so only this file can serialize or restore saved wizard progress.
 */
@Serializable
internal data class WizardSnapshot(
    val accountNumber: Int,
    val softwareFingerprintHex: String,
    val collected: List<CollectedSlotSnapshot>,
)
