package com.sybemex.thalia.airgap

/**
 * Airgap-sign QR-scan pipeline types — the SIGN-side (PSBT) counterpart to
 * [AirgappedScanResult] / [AirgappedExport].
 */
sealed interface AirgappedSignResult {
    /** Mid-capture progress: [received] of [expected] parts. */
    data class Progress(val received: Int, val expected: Int) : AirgappedSignResult
    /** Failure with a readable [message]. */
    data class Error(val message: String) : AirgappedSignResult
    /** Signed PSBT, identified by its [txid]. */
    data class PSBTSigned(val txid: String) : AirgappedSignResult
}
