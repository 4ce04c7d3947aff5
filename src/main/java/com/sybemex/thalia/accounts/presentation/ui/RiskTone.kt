package com.sybemex.thalia.accounts.presentation.ui

/**
 * Display tones; adding a value affects any exhaustive when over it.
 */
internal enum class RiskTone { Positive, Warning, Neutral }
