/*
 * Defines three receipt statuses, each mapped to a fixed English display label.
 */
package com.sybemex.thalia.core.util

enum class ReceiptStatus {
    Sent, Pending, Confirmed;

    /**
     * The exhaustive when forces each new constant to get a label.
     */
    fun label(): String = when (this) {
        Sent -> "Sent"
        Pending -> "Pending"
        Confirmed -> "Confirmed"
    }
}
