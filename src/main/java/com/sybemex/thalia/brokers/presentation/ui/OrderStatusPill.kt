package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.core.ui.composables.StatusPillVariant

/**
 * Text and pill variant describing an order's status.
 */
data class OrderStatusPill(
    val text: String,
    val variant: StatusPillVariant,
)
