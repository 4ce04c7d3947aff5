package com.sybemex.thalia.ble

import java.io.ByteArrayOutputStream

/**
 * Reassembles Ledger BLE response chunks (see [LedgerBleFraming]) into whole
 * responses. A seq-0 chunk starts a response; continuation chunks must arrive
 * in sequence order, otherwise the response is broken and reported through
 * [onBroken]. A complete response is handed to [onResponse].
 */
class LedgerResponseAssembler(
    private val onResponse: (ByteArray) -> Unit,
    private val onBroken: (String) -> Unit
) {
    private sealed interface Progress {
        data object Idle : Progress
        class Receiving(val responseLen: Int) : Progress {
            val received = ByteArrayOutputStream()
            var nextSeq = 1
        }
        /** a break has surfaced: nothing more completes until the next seq-0
        header starts the next response. */
        data object Discarding : Progress
    }

    private var progress: Progress = Progress.Idle

    /** Number of well-formed chunks ingested so far. */
    var chunksSeen = 0L
        private set

    val isReceiving: Boolean
        get() = progress is Progress.Receiving

    fun ingest(chunk: ByteArray) {
        // Short or wrongly tagged chunks are dropped without counting, so they neither break a
        // response nor count as activity for abandonIfStalled.
        if (chunk.size < LedgerBleFraming.CONT_HEADER_LEN || chunk[0] != LedgerBleFraming.DATA_TAG) return
        chunksSeen++
        val seq = LedgerBleFraming.readU16(chunk, 1)
        // A seq-0 chunk always starts afresh, replacing a response in progress or ending
        // Discarding.
        if (seq == 0) startResponse(chunk) else continueResponse(seq, chunk)
        (progress as? Progress.Receiving)?.let { rx ->
            if (rx.received.size() >= rx.responseLen) {
                val whole = rx.received.toByteArray()
                // State goes back to Idle before the callback, so a callback that ingests again
                // starts from Idle.
                progress = Progress.Idle
                // Bytes past responseLen, such as padding in the last chunk, are cut off.
                onResponse(whole.copyOfRange(0, rx.responseLen))
            }
        }
    }

    /**
     * Breaks the response in progress if no chunk has arrived since
     * [chunksSeenWhenArmed] was taken from [chunksSeen].
     */
    fun abandonIfStalled(chunksSeenWhenArmed: Long) {
        // The caller keeps chunksSeen when arming its timer; any counted chunk since then keeps
        // the response alive.
        if (chunksSeen == chunksSeenWhenArmed && isReceiving)
            breakResponse("no chunk for the rest of the response")
    }

    private fun startResponse(firstChunk: ByteArray) {
        if (firstChunk.size < LedgerBleFraming.FIRST_HEADER_LEN) {
            breakResponse("first chunk too short")
            return
        }
        val responseLen = LedgerBleFraming.readU16(firstChunk, 3)
        // Under two bytes cannot hold the status word, so the response is broken instead of
        // awaited.
        if (responseLen < 2) {
            breakResponse("response of $responseLen bytes")
            return
        }
        val rx = Progress.Receiving(responseLen)
        // The first chunk may carry no payload at all; the continuations then supply everything.
        rx.received.write(firstChunk, LedgerBleFraming.FIRST_HEADER_LEN, firstChunk.size - LedgerBleFraming.FIRST_HEADER_LEN)
        progress = rx
    }

    private fun continueResponse(seq: Int, chunk: ByteArray) {
        // Continuations while Idle or Discarding are ignored silently until the next seq-0 chunk.
        val rx = (progress as? Progress.Receiving) ?: return // nothing started, or past a break
        if (seq != rx.nextSeq) {
            breakResponse("out-of-order chunk: got $seq, expected ${rx.nextSeq}")
            return
        }
        rx.received.write(chunk, LedgerBleFraming.CONT_HEADER_LEN, chunk.size - LedgerBleFraming.CONT_HEADER_LEN)
        rx.nextSeq++
    }

    private fun breakResponse(reason: String) {
        progress = Progress.Discarding
        onBroken(reason)
    }

    private companion object {
        /** A valid response is at least the 2-byte SW trailer. */
        const val MIN_RESPONSE_LEN = 2

        const val CONT_HEADER_LEN = 3
        const val FIRST_HEADER_LEN = 5
    }
}
