package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * Platform entry point for choosing a single file and reading its contents.
 */
interface FilePicker {
    /** Suspends until the user picks a file (returns null if the picker was cancelled). */
    suspend fun pick(spec: FilePickerSpec): PickedFile?
}

/** The platform's FilePicker, remembered for the calling composable. */
@Composable
expect fun rememberFilePicker(): FilePicker
