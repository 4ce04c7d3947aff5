package com.sybemex.thalia.ui.restore

/** One labelled item with an optional count and its [DeriveStatus]. */
internal data class DeriveItem(
    val label: String,
    val count: Int?,
    val status: DeriveStatus,
)
