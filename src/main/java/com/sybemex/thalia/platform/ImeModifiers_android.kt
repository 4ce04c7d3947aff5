/*
 * Maps the shared IME nested-scroll modifier onto Compose's experimental imeNestedScroll.
 */
package com.sybemex.thalia.platform

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.ui.Modifier

@OptIn(ExperimentalLayoutApi::class)
actual fun Modifier.imeNestedScrollCompat(): Modifier = this.imeNestedScroll()
