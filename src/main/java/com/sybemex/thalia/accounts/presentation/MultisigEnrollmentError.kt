/*
 * Lists the error kinds that multisig enrollment can report.
 */
package com.sybemex.thalia.accounts.presentation

enum class MultisigEnrollmentError {
    BackendNotReady,
    DuplicateSigner,
    Unexpected,
}
