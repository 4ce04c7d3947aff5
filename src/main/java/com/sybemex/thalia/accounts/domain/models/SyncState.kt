/*
 * Sync status: either synced, syncing in progress, or failed with an error message.
 */
package com.sybemex.thalia.accounts.domain.models

sealed interface SyncState {
    data object Synced : SyncState

    data object Syncing : SyncState

    data class Error(
        val message: String,
    ) : SyncState
}
