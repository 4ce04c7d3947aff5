/*
 * Four filters, each carrying a display label identical to its constant name.
 */
package com.sybemex.thalia.ui.notifications

enum class NotifFilter(val label: String) {
    All("All"),
    Transactions("Transactions"),
    Security("Security"),
    Signers("Signers"),
}
