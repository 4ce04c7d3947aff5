package com.sybemex.thalia.platform

data class FilePickerSpec(
    /** MIME types the picker should restrict to, e.g. `["text/csv", "application/pdf"]`. */
    val mimeTypes: List<String> = listOf("*/*"),
)
