package com.sybemex.thalia.chainsync.data

import com.sybemex.thalia.chainsync.domain.ChainSyncRepository
import com.sybemex.thalia.chainsync.domain.models.ChainSyncState
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.ChainStatusRequest
import com.sybemex.thalia.protobuf.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onSubscription

/**
 * Derives [chainSyncState] from the daemon. It emits `Unknown`, then the result of one active
 * `ChainStatus` probe so the state is known before any progress notification arrives, and then
 * follows the chain-sync progress notifications.
 */
internal class ChainSyncRepositoryImpl(
    private val notifications: SharedFlow<Notification>,
    private val chainStatus: WalletRpcs.ChainStatus = WalletHost,
) : ChainSyncRepository {

    /**
     * Cold flow, so each collector makes its own probe call. The trailing distinctUntilChanged
     * drops repeats: a failed probe after the initial Unknown emits nothing new.
     */
    override fun chainSyncState(): Flow<ChainSyncState> = flow {
        emit(ChainSyncState.Unknown)
        // The probe runs once subscribed, so a notification sent meanwhile follows it.
        // Notifications without chain-sync progress or a status are skipped. A SharedFlow never
        // completes, so this flow only ends when its collector is cancelled.
        emitAll(
            notifications.onSubscription { this@flow.emit(probe()) }
                .mapNotNull { it.chainSyncProgress?.status?.toChainSyncState() }
        )
    }.distinctUntilChanged()

    /**
     * A failed call or a missing status yields Unknown instead of failing the flow.
     */
    private suspend fun probe(): ChainSyncState =
        when (val result = runCatchingCancellable { chainStatus.chainStatus(ChainStatusRequest()) }) {
            is ThaliaResult.Success -> result.value.status?.toChainSyncState() ?: ChainSyncState.Unknown
            is ThaliaResult.Failure -> ChainSyncState.Unknown
        }

}
