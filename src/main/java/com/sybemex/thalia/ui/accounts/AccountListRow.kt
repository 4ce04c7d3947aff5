/*
 * Holds one account row's display values: text, two amount strings, an icon with its tint, and an
 * outlined flag.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * As a data class, rows with all fields equal compare equal; outlinedIcon defaults to false.
 */
data class AccountListRow(
    val id: String,
    val title: String,
    val subtitle: String,
    val primaryAmount: String,
    val secondaryAmount: String,
    val iconTint: Color,
    val icon: ImageVector,
    val outlinedIcon: Boolean = false
)
