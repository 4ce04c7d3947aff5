package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.AccountValueHistoryRepository
import com.sybemex.thalia.accounts.domain.models.AccountValuePoint
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.GetAccountValueHistoryRequest

/**
 * [AccountValueHistoryRepository] backed by the wallet's
 * GetAccountValueHistory RPC; one RPC per call.
 */
class AccountValueHistoryRepositoryImpl(
    private val getAccountValueHistory: WalletRpcs.GetAccountValueHistory = WalletHost,
) : AccountValueHistoryRepository {

    /**
     * fromUnix and toUnix are forwarded as given, with no check that the range is ordered, and the
     * points keep the order the RPC returns.
     */
    override suspend fun fetch(
        accountCode: String,
        currency: String,
        fromUnix: Long,
        toUnix: Long,
    ): ThaliaResult<List<AccountValuePoint>> =
        when (
            val result = runCatchingCancellable {
                // Goes to whatever implementation was passed to the constructor, which is
                // WalletHost by default.
                getAccountValueHistory.getAccountValueHistory(
                    GetAccountValueHistoryRequest(
                        accountCode = accountCode,
                        currency = currency,
                        fromUnix = fromUnix,
                        toUnix = toUnix,
                    ),
                )
            }
        ) {
            is ThaliaResult.Success -> ThaliaResult.Success(result.value.points.map { it.toDomain() })
            is ThaliaResult.Failure -> result
        }
}
