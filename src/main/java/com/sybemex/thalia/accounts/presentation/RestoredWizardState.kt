package com.sybemex.thalia.accounts.presentation

import com.sybemex.thalia.accounts.domain.models.SignerSpec

/* The wizard's state rebuilt from a saved snapshot. */
internal class RestoredWizardState(
    val accountNumber: UInt,
    val softwareFingerprint: ByteArray,
    val signers: List<SignerSpec>,
)
