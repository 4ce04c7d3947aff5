/*
 * Runs one air-gapped signing session for an account. encodeFrames asks SignersHost to turn a PSBT
 * transport into frame strings for display, and consume sends each scanned payload to SignersHost
 * with this signer's session id. Both launch their RPCs in the given scope and report through
 * callbacks, not return values. consume reports progress, a signed txid or an error; after a txid
 * arrives or dispose is called, later payloads are dropped.
 */
package com.sybemex.thalia.airgap

import com.sybemex.thalia.platform.SignersHost
import com.sybemex.thalia.protobuf.EncodeSignablePSBTRequest
import com.sybemex.thalia.protobuf.SignablePSBTTransport
import com.sybemex.thalia.protobuf.SubmitSignedPSBTRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AirgappedPSBTSigner(
    private val accountCode: String,
    private val scope: CoroutineScope,
    private val onResult: (AirgappedSignResult) -> Unit,
) {
    /**
     * Generated once per signer, so every payload this instance submits belongs to the same
     * session.
     */
    private val sessionId: String = generatePSBTSessionId()
    private var disposed: Boolean = false

    fun encodeFrames(
        transport: SignablePSBTTransport,
        onFrames: (List<String>) -> Unit,
        onError: (String) -> Unit,
    ) {
        scope.launch {
            runCatching {
                SignersHost.encodeSignablePSBT(
                    EncodeSignablePSBTRequest(
                        accountCode = accountCode,
                        transport = transport,
                    ),
                )
            }.fold(
                onSuccess = { response ->
                    onFrames(response.frames)
                },
                onFailure = { error ->
                    onError(error.message ?: "could not encode PSBT")
                },
            )
        }
    }

    fun consume(rawPayload: String) {
        // Checked before launching, so payloads passed after a signed result or dispose never
        // reach the RPC.
        if (disposed) return
        scope.launch {
            val response = try {
                SignersHost.submitSignedPSBT(
                    SubmitSignedPSBTRequest(
                        accountCode,
                        rawPayload,
                        sessionId,
                    ),
                )
            } catch (error: Throwable) {
                // A thrown RPC failure becomes an Error result instead of escaping the coroutine.
                onResult(AirgappedSignResult.Error(error.message ?: "submit PSBT RPC failed"))
                return@launch
            }

            val done = response.done
            val progress = response.progress
            val error = response.error
            // Fields are checked in the order done, progress, error, so a response with several
            // set reports only the first.
            when {
                done != null -> {
                    onResult(AirgappedSignResult.PSBTSigned(done.txid))
                    disposed = true
                }
                progress != null -> {
                    onResult(
                        AirgappedSignResult.Progress(
                            received = progress.received,
                            expected = progress.expected,
                        ),
                    )
                }
                error != null -> {
                    onResult(AirgappedSignResult.Error(error.message))
                }
                else -> {
                    onResult(AirgappedSignResult.Error("decoder returned an empty response"))
                }
            }
        }
    }

    fun dispose() {
        disposed = true
    }
}
