/*
 * Two kinds of account: one holding Bitcoin and one holding bank funds.
 */
package com.sybemex.thalia.accounts.domain.models

enum class AccountType {
    BITCOIN,
    BANK
}
