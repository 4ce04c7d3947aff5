/*
 * Forwards account code, address and new label, in that order, to
 * ReceiveViewModel.saveAddressLabel as a three-argument String callback.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class SaveAddressLabelRef(private val receiver: ReceiveViewModel) :
    Function3<String, String, String, Unit> {
    override fun invoke(accountCode: String, address: String, newLabel: String) {
        this.receiver.saveAddressLabel(accountCode, address, newLabel)
    }
}
