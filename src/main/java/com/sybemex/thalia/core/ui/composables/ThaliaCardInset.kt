package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.ThaliaPadding

/**
 * Content inset options for a card.
 *
 * - [None] — [ThaliaPadding.None].
 * - [Horizontal] — `horizontal = 16.dp`, no vertical padding.
 * - [Full] — [ThaliaPadding.Default].
 */
enum class ThaliaCardInset {
    None,
    Horizontal,
    Full,
    ;

    /**
     * Horizontal sets only left and right insets, so vertical padding stays zero.
     */
    internal fun toPaddingValues(): PaddingValues = when (this) {
        None -> ThaliaPadding.None
        Horizontal -> PaddingValues(horizontal = 16.dp)
        Full -> ThaliaPadding.Default
    }
}
