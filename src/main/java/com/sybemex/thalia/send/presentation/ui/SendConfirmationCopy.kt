package com.sybemex.thalia.send.presentation.ui

import com.sybemex.thalia.send.presentation.SendError

/** User-facing copy for each terminal send error. */
fun sendErrorCopy(error: SendError): String = when (error) {
    // With no else branch, adding a SendError value stops this compiling until it gets its own
    // copy.
    SendError.SignerDisconnected -> "Hardware signer disconnected. Bring the device closer and try again."
    SendError.InvalidRequest -> "Check the recipient address and amount, then try again."
    // Names both causes, since a low balance and a below-minimum fee both end up here.
    SendError.CannotComplete ->
        "This send can't go through — your balance may be too low for the amount plus fee, or the fee is below the network minimum."
    SendError.TemporarilyUnavailable -> "Still syncing. Try again in a moment."
    SendError.Unexpected -> "Something went wrong. Please try again."
}

/**
 * The copy for a failed transaction preview.
 *
 * When the failed attempt had an explicit coin-control selection, the most
 * likely cause is a reserved/spent coin, which is worth naming explicitly
 * since it's a failure mode a user could actually act on.
 */
fun previewFailureCopy(fromSelectedCoins: Boolean): String = if (fromSelectedCoins) {
    "Couldn't prepare this transaction — a selected coin may no longer be available."
} else {
    "Couldn't prepare this transaction."
}

/**
 * "inputs" rather than "coins": this reports the dust inputs of the prepared
 * transaction, not a manual coin-control selection.
 */
fun dustWarningMessage(dustInputSats: List<Long>, thresholdSats: Long): String? = when (dustInputSats.size) {
    // Null tells the confirm screen to leave the dust card out entirely.
    0 -> null
    // Only the single-input case shows the exact amount; the plural case gives just the count.
    1 -> "1 of the selected inputs is ${dustInputSats.first()} sats (below your $thresholdSats-sat dust threshold). Spending it can deanonymise your wallet."
    else -> "${dustInputSats.size} selected inputs are at or below your $thresholdSats-sat dust threshold. Spending them can deanonymise your wallet."
}
