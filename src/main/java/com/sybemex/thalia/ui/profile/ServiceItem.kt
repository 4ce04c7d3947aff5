package com.sybemex.thalia.ui.profile

import androidx.compose.ui.graphics.vector.ImageVector

/** Service row with an optional status pill and status line. */
private data class ServiceItem(
    val title: String,
    val icon: ImageVector,
    val description: String,
    val statusPill: String? = null,
    val statusLine: String? = null,
    val onClick: () -> Unit = {},
)
