/*
 * Holds one complete color palette as an immutable value: surface and text colors, brand tones,
 * functional colors, security-tier accents, a gradient Brush and a flag marking the dark variant.
 */
package com.sybemex.thalia.core.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * As a data class, two palettes with equal fields compare equal, and copy() can derive a variant
 * that overrides only some fields; gradientNavyGold is a Brush, so its part in equality follows
 * that Brush's own equals.
 */
data class ThaliaColors(
    // Surfaces & ink
    val canvas: Color,
    val surface1: Color,
    val surface2: Color,
    val surface3: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textInverse: Color,

    // Brand
    val navy: Color,
    val navySoft: Color,
    val gold: Color,
    val goldSoft: Color,

    // Functional
    val primaryButtonBg: Color,
    val primaryButtonInk: Color,
    val linkInk: Color,
    val success: Color,
    val warning: Color,
    val error: Color,

    // Security tier accents
    val secSinglesig: Color,
    val secMultisig: Color,
    val secService: Color,
    val secCustodial: Color,
    val borderDashed: Color,

    // Gradient
    val gradientNavyGold: Brush,

    // Whether this is the dark variant
    val isDark: Boolean,
)
