/*
 * Suspends while the controller's submitChannelHash confirms the channel hash; it adds no logic.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import com.sybemex.thalia.signers.domain.PairAndUnlockController

private suspend fun confirmChannelHash(controller: PairAndUnlockController) {
    controller.submitChannelHash()
}
