/*
 * Holds preformatted strings for one hot wallet row and its sync state, which defaults to Syncing
 * when not passed.
 */
package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.accounts.domain.models.SyncState

internal data class HotWalletRow(
    val title: String,
    val addressShort: String,
    val lastUsed: String,
    val btcBalance: String,
    val fiatBalance: String,
    val syncState: SyncState = SyncState.Syncing
)
