package com.sybemex.thalia.chainsync.data

import com.sybemex.thalia.chainsync.domain.models.ChainSyncState
import com.sybemex.thalia.protobuf.ChainStatus

/**
 * Maps a daemon [ChainStatus] (carried by progress notifications and the initial probe) to a [ChainSyncState].
 * A target of 0 or less → [ChainSyncState.Connecting]; while behind it's [ChainSyncState.Syncing];
 * at the tip it's [ChainSyncState.Synced].
 */
internal fun ChainStatus.toChainSyncState(): ChainSyncState = when {
    // A target of 0 or less means no usable height to compare against, so the heights are not
    // checked.
    targetHeight <= 0 -> ChainSyncState.Connecting
    // Either condition ends syncing: tip 1000 of target 1000 is Synced even at percent 99, and
    // percent 100 is Synced whatever the heights.
    percent < 100 && tipHeight < targetHeight -> ChainSyncState.Syncing(
        tipHeight = tipHeight,
        targetHeight = targetHeight,
        percent = percent,
    )
    else -> ChainSyncState.Synced
}
