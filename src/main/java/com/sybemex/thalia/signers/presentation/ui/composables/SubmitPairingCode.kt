/*
 * Forwards the entered pairing code unchanged to the controller's submitCode and suspends
 * meanwhile.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import com.sybemex.thalia.signers.domain.PairAndUnlockController

private suspend fun submitPairingCode(
    controller: PairAndUnlockController,
    code: String
) {
    controller.submitCode(code)
}
