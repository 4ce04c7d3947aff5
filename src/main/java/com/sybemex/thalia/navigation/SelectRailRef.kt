/*
 * Passes a chosen Rail to ReceiveViewModel.selectRail as a (Rail) -> Unit callback.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class SelectRailRef(private val receiver: ReceiveViewModel) :
    Function1<Rail, Unit> {
    override fun invoke(rail: Rail) {
        this.receiver.selectRail(rail)
    }
}
