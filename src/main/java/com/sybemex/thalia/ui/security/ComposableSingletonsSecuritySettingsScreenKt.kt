/*
 * Holds a reusable composable lambda that draws the shared chevron icon at 18 dp.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.composables.ChevronIcon

internal val chevronIconContent: @Composable () -> Unit = {
    ChevronIcon(
        size = 18.dp,
    )
}
