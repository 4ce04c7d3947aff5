package com.sybemex.thalia.ui.payments

/** Test tags for the Receive layout, kept in one place. */
object ReceiveTestTags {
    /** The address/invoice text element. */
    const val Address = "receive_address"
}
