/*
 * Exposes ReceiveViewModel.generateNewAddress as a () -> Unit callback bound to one view model.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class GenerateNewAddressRef(private val receiver: ReceiveViewModel) :
    Function0<Unit> {
    override fun invoke() {
        this.receiver.generateNewAddress()
    }
}
