/*
 * States of a verification link request, from nothing asked through fetching to failure.
 */
package com.sybemex.thalia.brokers.presentation.models

sealed interface VerificationLinkState {
    /** Nothing has been requested yet. */
    data object Idle : VerificationLinkState

    data object Fetching : VerificationLinkState

    data object Failed : VerificationLinkState
}
