package com.sybemex.thalia.brokers.domain.models

/**
 * Reordering entries changes their ordinal values and compareTo results.
 */
enum class VerificationState {
    /** Identity verification is not required. */
    NotRequired,
    /** Identity verification is required. */
    Required,
    /** Verification is in progress. */
    Pending,
    /** Verified ✓. */
    Verified,
    /** State is not known. */
    Unknown,
}
