package com.sybemex.thalia.accounts.presentation

/**
 * Sealed, so the progressStep when below needs no else branch; a new phase fails to compile until
 * it gets a step.
 */
sealed interface MultisigEnrollmentPhase {
    data object Initializing : MultisigEnrollmentPhase

    /* Collecting signer at [slotIndex]. [usedFingerprintHexes] lists
       fingerprints already chosen by earlier slots. */
    data class CollectingSigner(
        val slotIndex: Int,
        val usedFingerprintHexes: List<String> = emptyList(),
    ) : MultisigEnrollmentPhase

    /**
     * Unlike CollectingSigner, this phase does not carry the fingerprints used by earlier slots.
     */
    data class ReadingSignerKey(val slotIndex: Int) : MultisigEnrollmentPhase

    data class InstallingPolicy(val slotIndex: Int, val deviceId: String) : MultisigEnrollmentPhase

    data object Submitting : MultisigEnrollmentPhase

    data class Done(val accountCode: String) : MultisigEnrollmentPhase

    data class Failed(val error: MultisigEnrollmentError) : MultisigEnrollmentPhase

    /* Step shown by the enrollment progress indicator: 0 while
    * initializing, [slotIndex] while a slot is being collected, read or
    * has its policy installed, and 2 from Submitting onward. */
    val progressStep: Int
        get() = when (val snapshotPhase = this) {
            is CollectingSigner -> {
                snapshotPhase.slotIndex
            }
            // A failure at any slot still reports step 2, the same as Submitting and Done.
            Submitting, is Done, is Failed -> 2
            Initializing -> 0
            is ReadingSignerKey -> {
                snapshotPhase.slotIndex
            }
            is InstallingPolicy -> {
                snapshotPhase.slotIndex
            }
        }
}
