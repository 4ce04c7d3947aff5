/*
 * Reads the account list from any AccountsUiState, giving an empty list while it is still Loading.
 */
@file:JvmName("AccountsUiStateKt")

package com.sybemex.thalia.viewmodel

import com.sybemex.thalia.accounts.domain.models.Account

val AccountsUiState.accountsOrEmpty: List<Account>
    get() = when (val state = this) {
        AccountsUiState.Loading -> emptyList()
        is AccountsUiState.Loaded -> state.accounts
    }
