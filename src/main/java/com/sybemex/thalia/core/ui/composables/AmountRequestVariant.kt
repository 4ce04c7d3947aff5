package com.sybemex.thalia.core.ui.composables

/**
 * Tone of the value text in [AmountRequestField]. `Error` renders the
 * value in the error color; `Default` uses the secondary text color.
 */
enum class AmountRequestVariant { Default, Error }
