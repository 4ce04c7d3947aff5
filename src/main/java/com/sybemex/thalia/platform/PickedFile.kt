package com.sybemex.thalia.platform

/** A file the user picked. */
data class PickedFile(
    val name: String,
    val mimeType: String?,
    val bytes: ByteArray,
) {
    /**
     * Computed from bytes on each read, so it never drifts from the content.
     */
    val sizeBytes: Long get() = bytes.size.toLong()
}
