package com.sybemex.thalia.ui.payments

/**
 * Display state for the NFC tap button; both variants carry the click handler.
 */
sealed interface TapNfcState {
    /**
     * Required on both variants, so switching state never drops the handler.
     */
    val onClick: () -> Unit

    data class Enabled(override val onClick: () -> Unit) : TapNfcState

    data class Disabled(override val onClick: () -> Unit) : TapNfcState
}
