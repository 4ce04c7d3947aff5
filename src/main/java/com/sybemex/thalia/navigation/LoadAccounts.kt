package com.sybemex.thalia.navigation

import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.ListAccountsResponse

/** Suspend adapter over [WalletHost.listAccounts]. */
internal suspend fun loadAccounts(): ListAccountsResponse =
    WalletHost.listAccounts(ListAccountsRequest())
