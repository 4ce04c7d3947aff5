package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.ParsePaymentRequestRequest
import com.sybemex.thalia.protobuf.ParsePaymentRequestResponse

/**
 * This sends the raw scanned text to WalletHost for parsing, scoped to the selected account when
 * one exists.
 */
internal suspend fun parseScannedInput(raw: String, accountId: String?): ParsePaymentRequestResponse {
    // Pass the selected account id, or an empty string when none is selected.
    return WalletHost.parsePaymentRequest(ParsePaymentRequestRequest(raw, accountId.orEmpty()))
}
