package com.sybemex.thalia.ui.welcome

/**
 * `testTag` values for the seed confirmation screen.
 *
 * Grid uses a shared [cell] prefix so tests can locate any slot by
 * index.
 */
object SeedConfirmationTestTags {
    /** Tag of a confirmed-phrase grid cell. Full tag = `"seed_confirm_cell_$index"`. */
    fun cell(index: Int): String = "seed_confirm_cell_$index"

    /** Primary CTA button. */
    const val Cta = "seed_confirm_cta"
}
