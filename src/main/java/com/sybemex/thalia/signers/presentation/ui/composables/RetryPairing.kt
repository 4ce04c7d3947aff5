/*
 * Asks the controller to retry pairing, suspending until retry returns.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import com.sybemex.thalia.signers.domain.PairAndUnlockController

private suspend fun retryPairing(controller: PairAndUnlockController) {
    controller.retry()
}
