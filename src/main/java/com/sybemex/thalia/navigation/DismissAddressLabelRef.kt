/*
 * Adapts ReceiveViewModel.dismissAddressLabel into a no-argument callback bound to one view model.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class DismissAddressLabelRef(private val receiver: ReceiveViewModel) :
    Function0<Unit> {
    override fun invoke() {
        this.receiver.dismissAddressLabel()
    }
}
