package com.sybemex.thalia.ui.restore

/** The progress state of a [DeriveItem]. */
internal enum class DeriveStatus {
    /**
     * Each DeriveItem holds exactly one of these three states, never null.
     */
    Done,
    InProgress,
    Pending,
}
