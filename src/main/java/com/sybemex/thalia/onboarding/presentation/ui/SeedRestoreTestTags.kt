package com.sybemex.thalia.onboarding.presentation.ui

/**
 * Test-only handles for the restore flow. The seed cells all share the same word-input
 * semantics, so Compose UI tests can't pick them out by text — they're addressed by a stable
 * per-index testTag instead.
 */
object SeedRestoreTestTags {
    /**
     * Tags embed the raw index, so tests must use the caller's index numbering.
     */
    fun cell(index: Int) = "seed_restore_cell_$index"
    fun suggestion(index: Int) = "seed_restore_suggestion_$index"
    const val Cta = "seed_restore_cta"
}
