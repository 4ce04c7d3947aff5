package com.sybemex.thalia.core.ui.composables

/**
 * Variant of a [StatusPill]. CLOSED sum type.
 *
 * Adding a value without updating `StatusPill`'s `when` breaks compilation,
 * enforcing that every state has a complete color mapping.
 */
enum class StatusPillVariant {
    /**
     * Neutral is StatusPill's default when no variant is passed.
     */
    Neutral,
    Info,
    Success,
    Warning,
    Error,
}
