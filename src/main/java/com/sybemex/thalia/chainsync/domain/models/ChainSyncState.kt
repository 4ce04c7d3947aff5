/*
 * Models chain-sync progress as a closed set of states, where only Syncing carries heights and a
 * percentage.
 */
package com.sybemex.thalia.chainsync.domain.models

/**
 * How far the chain has been synced.
 */
public sealed interface ChainSyncState {

    public data object Unknown : ChainSyncState

    public data object Connecting : ChainSyncState

    public data class Syncing(
        val tipHeight: Long,
        val targetHeight: Long,
        val percent: Int,
    ) : ChainSyncState

    public data object Synced : ChainSyncState
}
