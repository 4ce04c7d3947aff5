/*
 * Results of scanning an export: progress counts, a finished export, or an error message.
 */
package com.sybemex.thalia.airgap

sealed interface AirgappedScanResult {
    data class Progress(val received: Int, val expected: Int) : AirgappedScanResult

    data class Done(val export: AirgappedExport) : AirgappedScanResult

    data class Error(val message: String) : AirgappedScanResult
}
