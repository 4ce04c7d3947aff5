/*
 * Four kinds of counterparty, with Unknown as one of the four values.
 */
package com.sybemex.thalia.accounts.domain.models

enum class CounterpartyKind {
    Named,
    Received,
    SentToSelf,
    Unknown,
}
