package com.sybemex.thalia.ui.payments

/**
 * Everything the sheet needs in order to decide sendability, resolved as a unit.
 *
 * @property amountText   the invoice amount when fixed, otherwise whatever the user has entered.
 * @property declaredMsat the user-entered amount in msat; 0 when the invoice fixes the amount or nothing valid was entered.
 * @property isPayable    whether Continue should proceed.
 * @property hint         why the amount can't be paid yet, or null when there is nothing to say.
 * @property editable     false once the invoice fixes the amount — there is nothing to edit then.
 */
data class PayAmountState(
    val amountText: String,
    val declaredMsat: Long,
    val isPayable: Boolean,
    val hint: String?,
    val editable: Boolean,
)
