/*
 * Wraps ReceiveViewModel.startAddressLabeling as a () -> Unit callback bound to a single view
 * model.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class StartAddressLabelingRef(private val receiver: ReceiveViewModel) :
    Function0<Unit> {
    override fun invoke() {
        this.receiver.startAddressLabeling()
    }
}
