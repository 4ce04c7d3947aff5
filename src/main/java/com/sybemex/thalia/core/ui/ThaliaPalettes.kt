package com.sybemex.thalia.core.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Light palette: warm paper canvas, navy ink, gold accents. */
val thaliaColorsLight = ThaliaColors(
    canvas = Color(0xFFF7F4EE),
    surface1 = Color(0xFFFFFFFF),
    surface2 = Color(0xFFF0ECE4),
    surface3 = Color(0xFFE2DCD0),
    textPrimary = Color(0xFF14213D),
    textSecondary = Color(0xFF4A5468),
    textTertiary = Color(0xFF8A90A0),
    textInverse = Color(0xFFFFFFFF),
    navy = Color(0xFF1B2A4A),
    navySoft = Color(0xFFE3E8F2),
    gold = Color(0xFFB8893A),
    goldSoft = Color(0xFFF3E7CF),
    primaryButtonBg = Color(0xFF1B2A4A),
    primaryButtonInk = Color(0xFFFFFFFF),
    linkInk = Color(0xFF2A4A8A),
    success = Color(0xFF2E7D4F),
    warning = Color(0xFFC27C0E),
    error = Color(0xFFC0392B),
    secSinglesig = Color(0xFF2A4A8A),
    secMultisig = Color(0xFF2E7D4F),
    secService = Color(0xFF7A4FA0),
    secCustodial = Color(0xFFB8893A),
    borderDashed = Color(0xFFC9C1B2),
    gradientNavyGold = Brush.linearGradient(listOf(Color(0xFF1B2A4A), Color(0xFFB8893A))),
    isDark = false,
)

/** Dark palette: the same slots on a deep navy canvas. */
val thaliaColorsDark = ThaliaColors(
    canvas = Color(0xFF0E1526),
    surface1 = Color(0xFF162036),
    surface2 = Color(0xFF1D2943),
    surface3 = Color(0xFF2A3756),
    textPrimary = Color(0xFFF2EFE8),
    textSecondary = Color(0xFFB4BACA),
    textTertiary = Color(0xFF7C849A),
    textInverse = Color(0xFF0E1526),
    navy = Color(0xFF8FA8E0),
    navySoft = Color(0xFF22304F),
    gold = Color(0xFFD9AE5F),
    goldSoft = Color(0xFF3A3120),
    primaryButtonBg = Color(0xFFF2EFE8),
    primaryButtonInk = Color(0xFF0E1526),
    linkInk = Color(0xFF9DB8F0),
    success = Color(0xFF5CC08A),
    warning = Color(0xFFE8A23A),
    error = Color(0xFFEF6B5E),
    secSinglesig = Color(0xFF9DB8F0),
    secMultisig = Color(0xFF5CC08A),
    secService = Color(0xFFB894DC),
    secCustodial = Color(0xFFD9AE5F),
    borderDashed = Color(0xFF3A4868),
    gradientNavyGold = Brush.linearGradient(listOf(Color(0xFF8FA8E0), Color(0xFFD9AE5F))),
    isDark = true,
)
