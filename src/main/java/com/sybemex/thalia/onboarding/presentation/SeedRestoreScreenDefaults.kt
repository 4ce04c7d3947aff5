package com.sybemex.thalia.onboarding.presentation

/**
 * Static defaults for [SeedRestoreScreenContract.UiState]: an initial state with
 * [WORD_COUNT] empty words.
 */
object SeedRestoreScreenDefaults {
    const val WORD_COUNT = 12
    const val EXTENDED_WORD_COUNT = 24

    /**
     * All twelve cells start blank, so canRestore stays false until each is filled.
     */
    fun initialState() = SeedRestoreScreenContract.UiState(
        words = List(WORD_COUNT) { "" },
    )
}
