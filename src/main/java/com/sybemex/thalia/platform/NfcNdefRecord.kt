package com.sybemex.thalia.platform

/**
 * One raw NDEF record straight off the tag, undecoded.
 *
 * `tnf` is the raw NDEF TNF byte; `type`, `identifier` and `payload` are the
 * record's raw bytes.
 */
data class NfcNdefRecord(val tnf: Int, val type: ByteArray, val identifier: ByteArray, val payload: ByteArray)
