package com.sybemex.thalia.chainsync.domain

import com.sybemex.thalia.chainsync.domain.models.ChainSyncState

import kotlinx.coroutines.flow.Flow

/**
 * Domain-facing source of sync progress, exposed as a stream of states.
 */
public interface ChainSyncRepository {

    /** The chain-sync state as a flow. */
    public fun chainSyncState(): Flow<ChainSyncState>
}
