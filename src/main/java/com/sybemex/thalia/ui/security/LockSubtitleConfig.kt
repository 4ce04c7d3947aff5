package com.sybemex.thalia.ui.security

/** Text and error state of the lock screen subtitle. */
internal data class LockSubtitleConfig(
    val text: String,
    val isError: Boolean,
)
