/*
 * Pairs a requirement's label with a flag saying whether it is met.
 */
package com.sybemex.thalia.ui.debug.cloudbackup

data class PassphraseRequirement(val label: String, val met: Boolean)
