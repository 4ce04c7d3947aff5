/*
 * Movement direction; getCounterpartyKind labels unnamed DEPOSIT as received and TRANSFER as sent
 * to self.
 */
package com.sybemex.thalia.accounts.domain.models

enum class TransactionType {
    UNKNOWN,
    DEPOSIT,
    WITHDRAWAL,
    TRANSFER,
}
