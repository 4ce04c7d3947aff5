/*
 * Turns an activity-result document picker into a suspending call. pick hands a fresh deferred to
 * setPending before launching, and the activity-result handler must complete it with the chosen
 * URI.
 */
package com.sybemex.thalia.platform

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CompletableDeferred

internal class AndroidFilePicker(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val pendingResult: () -> CompletableDeferred<Uri?>?,
    private val setPending: (CompletableDeferred<Uri?>) -> Unit,
) : FilePicker {

    override suspend fun pick(spec: FilePickerSpec): PickedFile? {
        val deferred = CompletableDeferred<Uri?>()
        setPending(deferred)
        launcher.launch(spec.mimeTypes.toTypedArray())
        // A null URI, meaning nothing was picked, returns null without reading.
        val uri = deferred.await() ?: return null
        return readUri(context, uri)
    }
}
