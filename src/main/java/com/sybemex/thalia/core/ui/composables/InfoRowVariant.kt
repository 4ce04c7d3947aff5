/*
 * Selects the text sizes, weights and value color that InfoRow uses.
 */
package com.sybemex.thalia.core.ui.composables

enum class InfoRowVariant {
    Default,
    Compact,
    Error
}
