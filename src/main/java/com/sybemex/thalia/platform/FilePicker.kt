package com.sybemex.thalia.platform

/**
 * Platform entry point for choosing a single file and reading its contents.
 */
interface FilePicker {
    /** Suspends until the user picks a file (returns null if the picker was cancelled). */
    suspend fun pick(spec: FilePickerSpec): PickedFile?
}
