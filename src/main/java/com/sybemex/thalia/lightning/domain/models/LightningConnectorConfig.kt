/*
 * Carries the parsed connector values that connect takes as its input.
 */
package com.sybemex.thalia.lightning.domain.models

data class LightningConnectorConfig(
    val pairingPhrase: String,
    val mailboxAddr: String,
    val label: String,
)
