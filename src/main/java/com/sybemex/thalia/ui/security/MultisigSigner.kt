/*
 * Holds one signer's name, subtitle and state; isSelf defaults false.
 */
package com.sybemex.thalia.ui.security

data class MultisigSigner(
    val name: String,
    val subtitle: String,
    val state: SignerState,
    val isSelf: Boolean = false,
)
