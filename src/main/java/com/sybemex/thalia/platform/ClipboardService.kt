package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * A narrow clipboard capability (copy + paste). Screens depend on this abstraction rather
 * than the platform clipboard directly.
 */
interface ClipboardService {
    /** Places [text] on the clipboard, replacing the current clip. */
    fun copyText(text: String)

    /**
     * Reads the clipboard's plain text and hands it to [onResult], or `null` when the clipboard
     * is empty or its first item has no text form. The value is delivered asynchronously because
     * reading the system clipboard is a suspending operation, so callers use the returned text
     * from within the callback.
     */
    fun pasteText(onResult: (String?) -> Unit)
}

/** The platform clipboard, for the screen that asks for it. */
@Composable
expect fun rememberClipboardService(): ClipboardService
