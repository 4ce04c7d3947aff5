package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.ReceiveViewModel

internal class SaveAddressLabelRef(private val receiver: ReceiveViewModel) :
    Function3<String, String, String, Unit> {
    /**
     * Arguments reach saveAddressLabel in the same order, so callers must match it.
     */
    override fun invoke(p0: String, p1: String, p2: String) {
        this.receiver.saveAddressLabel(p0, p1, p2)
    }
}
