package com.sybemex.thalia.core.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Standard content padding presets.
 *
 * [Default] and [Compact] share a 16dp horizontal inset and differ only in
 * their vertical inset; [None] applies no padding at all.
 */
object ThaliaPadding {
    /**
     * Vertical applies to top and bottom alike, so Default adds 24dp of height and Compact 20dp.
     */
    val Default: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    val Compact: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
    val None: PaddingValues = PaddingValues(0.dp)
}
