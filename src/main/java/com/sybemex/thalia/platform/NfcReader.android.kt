/*
 * Reads NFC tags through NDEF and reports NFC adapter availability to Compose UI. readNdefUri
 * connects to a tag and passes each record to tryExtractUri, which decodes well-known URI records
 * with decodeUriPayload and the prefix table, and takes absolute-URI records from their type
 * field. readNdefRecords copies every record as raw bytes. rememberNfcState holds an NfcState that
 * is refreshed when the effect starts, on every resume and on every adapter state broadcast, and
 * it unregisters both listeners when the effect is disposed.
 */
package com.sybemex.thalia.platform

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Returns the first non-empty URI found in the Tag's NDEF message. The well-known
 * "U" (URI) record's payload is `[prefixByte, ...uriBytes]` where `prefixByte`
 * indexes into the URI prefix table below.
 */
internal fun readNdefUri(tag: Tag): String? {
    // A tag without NDEF support gives null rather than an error. Exceptions from connect or read
    // reach the caller, but the finally block still closes the connection.
    val ndef = Ndef.get(tag) ?: return null
    return try {
        ndef.connect()
        val message = ndef.ndefMessage ?: return null
        // Empty URIs are skipped and later records are tried, for example a well-known record
        // holding only prefix byte 0x00.
        message.records.firstNotNullOfOrNull { tryExtractUri(it)?.takeIf { uri -> uri.isNotEmpty() } }
    } finally {
        try { ndef.close() } catch (_: Throwable) {}
    }
}

internal fun readNdefRecords(tag: Tag): List<NfcNdefRecord> {
    // A tag with no NDEF support, or one with no message, yields an empty list.
    val ndef = Ndef.get(tag) ?: return emptyList()
    return try {
        ndef.connect()
        val message = ndef.ndefMessage ?: return emptyList()
        // Null type, id or payload arrays become empty arrays, so every NfcNdefRecord field is
        // non-null.
        message.records.map { r ->
            NfcNdefRecord(
                tnf = r.tnf.toInt(),
                type = r.type ?: ByteArray(0),
                identifier = r.id ?: ByteArray(0),
                payload = r.payload ?: ByteArray(0),
            )
        }
    } finally {
        try { ndef.close() } catch (_: Throwable) {}
    }
}

private fun tryExtractUri(record: NdefRecord): String? {
    val tnfWellKnown = 0x01.toShort()
    // contentEquals compares bytes, whereas == on arrays would compare identity.
    if (record.tnf == tnfWellKnown && record.type.contentEquals(NdefRecord.RTD_URI)) {
        return decodeUriPayload(record.payload)
    }
    if (record.tnf == 0x03.toShort()) {
        // Absolute URI record — the type field holds the full URI string.
        return String(record.type, Charsets.UTF_8)
    }
    return null
}

private fun decodeUriPayload(payload: ByteArray): String? {
    if (payload.isEmpty()) return null
    // Masking turns the signed byte into 0..255. For example, 0x84 is read as -124, becomes 132,
    // falls outside the table and gets no prefix.
    val prefixId = payload[0].toInt() and 0xFF
    val prefix = if (prefixId in ndefUriPrefixes.indices) ndefUriPrefixes[prefixId] else ""
    return prefix + String(payload, 1, payload.size - 1, Charsets.UTF_8)
}

// URI identifier code prefixes, indexed by the first payload byte; unknown codes map to "".
private val ndefUriPrefixes = arrayOf(
    "",                 // 0x00
    "http://www.",      // 0x01
    "https://www.",     // 0x02
    "http://",          // 0x03
    "https://",         // 0x04
    "tel:",             // 0x05
    "mailto:",          // 0x06
    "ftp://anonymous:anonymous@", // 0x07
    "ftp://ftp.",       // 0x08
    "ftps://",          // 0x09
    "sftp://",          // 0x0A
    "smb://",           // 0x0B
    "nfs://",           // 0x0C
    "ftp://",           // 0x0D
    "dav://",           // 0x0E
    "news:",            // 0x0F
    "telnet://",        // 0x10
    "imap:",            // 0x11
    "rtsp://",          // 0x12
    "urn:",             // 0x13
    "pop:",             // 0x14
    "sip:",             // 0x15
    "sips:",            // 0x16
    "tftp:",            // 0x17
    "btspp://",         // 0x18
    "btl2cap://",       // 0x19
    "btgoep://",        // 0x1A
    "tcpobex://",       // 0x1B
    "irdaobex://",      // 0x1C
    "file://",          // 0x1D
    "urn:epc:id:",      // 0x1E
    "urn:epc:tag:",     // 0x1F
    "urn:epc:pat:",     // 0x20
    "urn:epc:raw:",     // 0x21
    "urn:epc:",         // 0x22
    "urn:nfc:",         // 0x23
)

@Composable
fun rememberNfcReader(): NfcReader {
    val context = LocalContext.current
    // Keyed on context, so a new context builds a new reader. findActivity may pass null when no
    // Activity wraps the context.
    return remember(context) {
        val activity = context.findActivity()
        val adapter = NfcAdapter.getDefaultAdapter(context)
        AndroidNfcReader(activity, adapter)
    }
}

@Composable
actual fun rememberNfcState(): NfcState {
    val context = LocalContext.current
    val adapter = remember(context) { NfcAdapter.getDefaultAdapter(context) }
    val hasHardware = adapter != null

    fun snapshot(): NfcState = NfcState(
        hasHardware = hasHardware,
        isEnabled = adapter?.isEnabled == true,
    )
    var state by remember(adapter) { mutableStateOf(snapshot()) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, adapter) {
        // With no adapter there is nothing to watch, and the state stays false for both fields.
        if (adapter == null) return@DisposableEffect onDispose { }

        // Re-poll on resume so changes made while the app was in the
        // background are picked up when the user comes back.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) state = snapshot()
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // Also refresh whenever the adapter state changes.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) { state = snapshot() }
        }
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED,
        )
        // Polling again after registration catches any change made between the first snapshot and
        // the listeners being attached.
        state = snapshot()

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            // An IllegalArgumentException from unregistering a receiver that is not registered is
            // ignored, so disposal always completes.
            try { context.unregisterReceiver(receiver) } catch (_: IllegalArgumentException) {}
        }
    }

    return state
}

/**
 * Walks the ContextWrapper chain toward its base and returns null if no Activity is found.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
