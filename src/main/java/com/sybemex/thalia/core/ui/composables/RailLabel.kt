/*
 * Gives each Rail value the label shown for it.
 */
package com.sybemex.thalia.core.ui.composables

import com.sybemex.thalia.core.domain.Rail

/**
 * The when has no else branch, so a new Rail member will not compile until it gets a label.
 */
fun railLabelOf(rail: Rail): String = when (rail) {
    Rail.Onchain -> "On-chain"
    Rail.ArkOutOfRound -> "Ark"
    Rail.Lightning -> "Lightning"
    Rail.Unknown -> "Unknown rail"
}
