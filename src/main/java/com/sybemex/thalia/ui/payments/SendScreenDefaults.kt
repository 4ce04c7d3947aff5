/*
 * Builds the starting send-screen state from optional prefills and user settings. A positive
 * prefilled sat amount is formatted as BTC input and forces BTC as the unit, otherwise the
 * configured display unit is used.
 */
package com.sybemex.thalia.ui.payments

internal object SendScreenDefaults {
    fun initialState(
        prefillAddress: String?,
        prefillFullAmount: Boolean,
        prefillAmountSats: Long?,
        displayUnitSetting: String,
        fiatCode: String,
    ): SendScreenContract.UiState {
        val displayUnit = amountCurrencyFromDisplay(displayUnitSetting)
        // Null or zero sats give null here, leaving amountInput empty.
        val prefilledBtcInput = prefillAmountSats?.takeIf { it > 0 }
            ?.let { formatSatsForInput(it, AmountCurrency.BTC, null) }
        val startUnit = if (prefilledBtcInput != null) AmountCurrency.BTC else displayUnit

        return SendScreenContract.UiState(
            address = prefillAddress.orEmpty(),
            amountInput = prefilledBtcInput.orEmpty(),
            amountMode = if (prefillFullAmount) AmountMode.SendMax else AmountMode.Manual,
            amountInputCurrency = startUnit,
            amountCurrency = startUnit,
            fiatCode = fiatCode,
        )
    }
}
