package com.sybemex.thalia.platform

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.provider.Settings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * [NfcReader] backed by reader-mode. The reader needs a live [Activity]
 * context — the foreground activity that hosts the composition.
 */
internal class AndroidNfcReader(
    private val activity: Activity?,
    private val adapter: NfcAdapter?,
) : NfcReader {

    override val hasHardware: Boolean
        get() = activity != null && adapter != null

    /**
     * A missing adapter counts as disabled.
     */
    override val isEnabled: Boolean
        get() = adapter?.isEnabled == true

    override fun openSystemSettings() {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        activity?.startActivity(intent)
    }

    override suspend fun readNext(): String = readTag { tag -> readNdefUri(tag) }

    override suspend fun readNextRecords(): List<NfcNdefRecord> = readTag { tag -> readNdefRecords(tag) }

    /**
     * Single-shot tag read wrapped in a reader-mode session.
     *
     * A tag that [decode] cannot read (it returns null or throws) is skipped;
     * reader mode stays enabled and the next discovered tag gets its chance.
     * A missing activity, missing hardware, NFC turned off or a failure to
     * enable reader mode fails the read.
     */
    private suspend fun <T> readTag(decode: (Tag) -> T?): T {
        // These checks run before suspending, so a read that cannot start throws at once instead
        // of waiting for a tag.
        val act = activity ?: throw IllegalStateException(
            "NFC reader needs an Activity context — composition is not attached to one.",
        )
        val nfc = adapter ?: throw IllegalStateException("NFC hardware not available")
        if (!nfc.isEnabled) throw IllegalStateException("NFC is turned off")

        return suspendCancellableCoroutine { cont ->
            // At-most-once completion guard — the callback can fire for
            // several discovered tags before reader mode is disabled.
            val delivered = CompletableDeferred<Unit>()
            val callback = NfcAdapter.ReaderCallback { tag ->
                if (delivered.isCompleted) return@ReaderCallback
                // A decode that throws is treated like null, so one bad tag is skipped rather than
                // failing the read.
                val decoded = runCatching { decode(tag) }.getOrNull()
                if (decoded != null) {
                    // Marked delivered first, so a callback for a later tag returns early instead
                    // of resuming twice.
                    delivered.complete(Unit)
                    // A failure to disable is ignored because the result is already in hand.
                    runCatching { nfc.disableReaderMode(act) }
                    cont.resume(decoded)
                }
                // null decode = unreadable tag. Don't complete, don't
                // throw — the next discovered tag is our chance.
            }
            try {
                // Polls NFC-A, NFC-B, NFC-F and NFC-V tags.
                val flags = NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V
                nfc.enableReaderMode(act, callback, flags, null)
            } catch (t: Throwable) {
                // Reader mode never started, so returning here skips the cancellation handler that
                // would disable it.
                cont.resumeWithException(t)
                return@suspendCancellableCoroutine
            }
            // Cancelling the read leaves reader mode off on the activity.
            cont.invokeOnCancellation {
                runCatching { nfc.disableReaderMode(act) }
            }
        }
    }
}
