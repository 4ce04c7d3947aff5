/*
 * Passes the chosen device id unchanged to the controller's select and suspends until it finishes.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import com.sybemex.thalia.signers.domain.PairAndUnlockController

private suspend fun selectDevice(
    controller: PairAndUnlockController,
    id: String
) {
    controller.select(id)
}
