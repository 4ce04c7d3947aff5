package com.sybemex.thalia.accounts.presentation.ui

/**
 * The kinds of air-gapped account this package tells apart.
 */
internal enum class AirgappedMode {
    COLD_WALLET,
    MULTI_2OF2;
}
