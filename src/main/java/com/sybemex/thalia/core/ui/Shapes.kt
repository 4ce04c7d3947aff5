package com.sybemex.thalia.core.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Cards, tiles and bordered panels. */
val cardShape = RoundedCornerShape(16.dp)

/** Bottom sheets: rounded top corners only. */
val sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

/** Text fields, OTP cells and input-like rows. */
val inputShape = RoundedCornerShape(12.dp)

/** Small badges and status pills. */
val badgeShape = RoundedCornerShape(6.dp)

/** Filled buttons. */
val buttonShape = RoundedCornerShape(14.dp)

/** Height shared by every button variant. */
val ButtonHeight: Dp = 52.dp

/** Inset between a filled button's edge and its label. */
val ButtonHorizontalPadding: Dp = 20.dp

/** Material shapes mapped onto the same tokens, so Material components match the custom ones. */
val thaliaShapes = Shapes(
    extraSmall = badgeShape,
    small = inputShape,
    medium = cardShape,
    large = cardShape,
    extraLarge = sheetShape,
)
