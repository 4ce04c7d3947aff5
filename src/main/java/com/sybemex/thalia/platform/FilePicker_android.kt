/*
 * Implements the file picker on Android with the system open-document screen, then reads the
 * chosen file's bytes, type and name. A one-slot array shared by the launcher's result callback
 * and the picker carries the pending result: pick fills the slot with a new deferred, launches,
 * and suspends until the callback completes and clears it.
 */
package com.sybemex.thalia.platform

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
actual fun rememberFilePicker(): FilePicker {
    val context = LocalContext.current
    // Holds the deferred for the in-flight [pick] call. The Activity Result Contract delivers the
    // result asynchronously, so we keep a single slot.
    val pendingHolder = remember { arrayOfNulls<CompletableDeferred<Uri?>>(1) }
    // The callback completes whatever deferred is in the slot, with null on cancel, then empties
    // the slot.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
        onResult = { uri ->
            pendingHolder[0]?.complete(uri)
            pendingHolder[0] = null
        },
    )
    return remember(launcher) {
        AndroidFilePicker(
            context = context,
            launcher = launcher,
            currentSlot = { pendingHolder[0]!! },
            setSlot = { pendingHolder[0] = it },
        )
    }
}

private class AndroidFilePicker(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val currentSlot: () -> CompletableDeferred<Uri?>,
    private val setSlot: (CompletableDeferred<Uri?>) -> Unit,
) : FilePicker {

    override suspend fun pick(spec: FilePickerSpec): PickedFile? {
        // Filled before launching so the result callback has a deferred to complete.
        setSlot(CompletableDeferred())
        launcher.launch(spec.mimeTypes.toTypedArray())
        // A null URI means the user cancelled, so nothing is read.
        val uri = currentSlot().await() ?: return null
        return readUri(context, uri)
    }
}

/**
 * Runs on the IO dispatcher because resolver queries and stream reads block.
 */
private suspend fun readUri(context: Context, uri: Uri): PickedFile? = withContext(Dispatchers.IO) {
    val resolver = context.contentResolver
    val mimeType = resolver.getType(uri)
    var displayName: String? = null
    // A missing cursor, empty row or absent column leaves the display name null.
    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (idx != -1) displayName = cursor.getString(idx)
        }
    }
    // The whole file is read into memory; an unopenable stream makes the pick return null.
    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
    // The name falls back to the URI's last path segment, then to a fixed default.
    PickedFile(
        name = displayName ?: uri.lastPathSegment ?: "document",
        mimeType = mimeType,
        bytes = bytes,
    )
}
