package com.sybemex.thalia.core.ui.composables

/** Text weight of a [Pill]. */
enum class PillEmphasis { Default, Strong }
