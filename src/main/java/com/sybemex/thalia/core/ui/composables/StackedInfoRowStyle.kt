package com.sybemex.thalia.core.ui.composables

/**
 * Display options of a [StackedInfoRow]: a larger bold value, a monospace value, a copy icon and
 * a divider below the row.
 */
data class StackedInfoRowStyle(
    val emphasized: Boolean = false,
    val monospace: Boolean = false,
    val copyable: Boolean = false,
    val showTrailingDivider: Boolean = false,
)
