package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.addressnotes.presentation.models.AddressLabelSheetState
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.ReceiveRailInfo

/**
 * Pure presentation state for the payment-request (Receive) flow.
 */
data class ReceiveUiState(
    /** Accounts a request can be made against. */
    val availableAccounts: List<Account> = emptyList(),
    val selectedAccount: Account? = null,
    /**
     * The rail the request is bound to; the displayed rail is derived from it via
     * [selectedRail]. `RAIL_UNSPECIFIED` until one is resolved.
     */
    val rail: Rail = Rail.RAIL_UNSPECIFIED,
    /** The request's amount — 0 = none. */
    val requestedAmountSat: Long = 0,
    /** The fetched address, if any. */
    val address: String? = null,
    val qrPayload: String? = null,
    /** The error for a refused fetch, if any. */
    val addressError: String? = null,
    /** True when the gap limit was reached on this request. */
    val gapLimitReached: Boolean = false,
    /** Saved note for [address], surfaced so the screen shows what is recorded. */
    val addressNote: String = "",
    /** The address-label sheet, or null when closed; its status carries the saving / save-failed phases. */
    val labelSheet: AddressLabelSheetState? = null,
) {
    /** The chip row's subject — empty until an account resolves. */
    val availableRails: List<ReceiveRailInfo>
        get() = selectedAccount?.receiveRails.orEmpty()

    /**
     * The rail the fields are about: the bound one, else the first offered one, else an
     * empty [ReceiveRailInfo].
     */
    val selectedRail: ReceiveRailInfo
        get() =
            availableRails.firstOrNull { it.rail == rail }
                ?: availableRails.firstOrNull()
                ?: ReceiveRailInfo()

    /** The chip row shows only when more than one rail is offered. */
    val showRailPicker: Boolean get() = availableRails.size > 1

    /**
     * Reads the derived selectedRail, not the bound rail, so an unresolved or unoffered rail
     * follows the first offered rail. With no rails it reads an empty ReceiveRailInfo.
     */
    val canGenerateNewAddress: Boolean get() = selectedRail.supportsNewAddress

    /**
     * Uses the same fallback as above. invoiceAmountRequired pairs this with requestedAmountSat ==
     * 0, so an amount-required rail with 0 sat staged needs an amount, and with 1000 sat it does
     * not.
     */
    val requiresAmount: Boolean get() = selectedRail.requiresAmount

    /** Whether the selected rail supports labelling its address. */
    val canLabelAddress: Boolean get() = selectedRail.supportsLabel

    /** A rail is available when it reports no unavailability reason. */
    val isRailAvailable: Boolean get() = selectedRail.unavailable == null

    /** An amount-required rail with no amount staged. */
    val invoiceAmountRequired: Boolean get() = requiresAmount && requestedAmountSat == 0L
}
