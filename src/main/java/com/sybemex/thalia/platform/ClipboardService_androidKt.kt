package com.sybemex.thalia.platform

import android.content.ClipData
import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext

import kotlinx.coroutines.launch

/**
 * The Android [ClipboardService], backed by the Compose [LocalClipboard]. Both reads and writes
 * are launched on a remembered coroutine scope so they can be invoked from a plain (non-suspend)
 * callback without blocking the UI.
 */
@Composable
actual fun rememberClipboardService(): ClipboardService {
    val clipboard = LocalClipboard.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return object : ClipboardService {
        override fun copyText(text: String) {
            val clipEntry = ClipEntry(ClipData.newPlainText("Northwind", text))
            // The write is launched, so it completes after copyText returns.
            scope.launch { clipboard.setClipEntry(clipEntry) }
        }

        override fun pasteText(onResult: (String?) -> Unit) {
            // onResult runs after the read completes; if the composable leaves composition first,
            // the scope is cancelled and onResult is never called.
            scope.launch { onResult(clipboard.getClipEntry()?.plainText(context)) }
        }
    }
}

/**
 * Extracts the plain text of this clip, or `null` when the clip is empty or its first item has
 * no text form. Coerces the first item via the platform's text conversion.
 */
private fun ClipEntry.plainText(context: Context): String? {
    val clipData = clipData
    if (clipData.itemCount == 0) return null
    // Only the first item is read; coerceToText converts non-text items to text where it can.
    return clipData.getItemAt(0).coerceToText(context)?.toString()
}
