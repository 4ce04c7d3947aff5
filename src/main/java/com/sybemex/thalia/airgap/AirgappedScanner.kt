package com.sybemex.thalia.airgap

import com.sybemex.thalia.platform.SignersHost
import com.sybemex.thalia.protobuf.DecodeAirgappedExportRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Airgapped-export scanner pump: decodes each raw frame through [SignersHost] into a typed
 * [AirgappedScanResult], latching [disposed] once the export completes so later frames
 * are ignored.
 *
 * [onResult] is invoked from the per-frame launched coroutine.
 */
class AirgappedScanner(
    private val scope: CoroutineScope,
    private val onResult: (AirgappedScanResult) -> Unit,
) {
    /**
     * One id per scanner, sent with every frame of this attempt.
     */
    private val sessionId = generateSessionId()
    @Volatile
    private var disposed = false

    /** Run one raw frame through the decoder; ignored once the scanner is disposed. */
    fun consume(rawPayload: String) {
        // Checked when a frame arrives and again in report, so frames already launched report
        // nothing after a Done.
        if (disposed) return
        scope.launch {
            val res = runCatching {
                SignersHost.decodeAirgappedExport(
                    DecodeAirgappedExportRequest(rawPayload, sessionId),
                )
            }.getOrElse { t ->
                report(AirgappedScanResult.Error(t.message ?: "decoder RPC failed"))
                // A failed call reports Error for this frame only; the scanner stays live for
                // later frames.
                return@launch
            }
            val export = res.done?.export
            val progress = res.progress
            val error = res.error
            // A finished export takes precedence over progress, and progress over an error.
            val out = when {
                export != null -> {
                    report(
                        AirgappedScanResult.Done(
                            AirgappedExport(
                                xpub = export.xpub,
                                rootFingerprint = export.rootFingerprint.toByteArray(),
                                keypath = export.keypath,
                                origin = export.origin,
                            ),
                        ),
                    )
                    return@launch
                }
                progress != null -> {
                    AirgappedScanResult.Progress(progress.received, progress.expected)
                }
                error != null -> {
                    AirgappedScanResult.Error(error.message)
                }
                else -> AirgappedScanResult.Error("decoder returned an empty response")
            }
            report(out)
        }
    }

    private fun report(result: AirgappedScanResult) {
        synchronized(this) {
            if (disposed) return
            // Latched before Done is delivered, so consume calls from here on return early and
            // frames still in flight report nothing.
            if (result is AirgappedScanResult.Done) disposed = true
            onResult(result)
        }
    }

    /** Terminate the pump; a late [consume] is ignored. */
    fun dispose() {
        disposed = true
    }
}
