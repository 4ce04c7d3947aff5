/*
 * Keeps an in-memory account list in step with the wallet backend and applies wallet mutations to
 * it. Each add, rename or delete is followed by a fresh ListAccounts fetch, and the result
 * replaces the whole published list. Sync errors reported through recordSyncError live in a
 * separate map that is merged into the accounts only when a list is published. New accounts are
 * first turned into a creation plan, and some plans take the wallet's seed fingerprint as a
 * software signer.
 */
package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.SeedRpcs
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.AddAccountRequest
import com.sybemex.thalia.protobuf.DeleteAccountRequest
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.ListAccountsResponse
import com.sybemex.thalia.protobuf.RenameAccountRequest
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SignerType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * [AccountRepository] backed by the wallet RPCs on [WalletHost] and the seed
 * status RPC on [SeedHost].
 *
 * [accounts] is a snapshot of `ListAccounts`: it is re-published after every
 * add, rename and delete, and on demand via [refreshAccounts].
 *
 * [addAccount] turns a [NewAccount] into an [AccountCreationPlan] (using the
 * wallet's own software signer where the account needs one) and submits it
 * with an empty `account_code`, so the wallet assigns the code. A response
 * without an account throws [BackendException].
 */
class AccountRepositoryImpl(
    private val walletListAccounts: WalletRpcs.ListAccounts = WalletHost,
    private val walletAddAccount: WalletRpcs.AddAccount = WalletHost,
    private val walletRenameAccount: WalletRpcs.RenameAccount = WalletHost,
    private val walletDeleteAccount: WalletRpcs.DeleteAccount = WalletHost,
    private val seedStatus: SeedRpcs.SeedStatus = SeedHost,
) : AccountRepository {

    /**
     * The flow starts empty and stays empty until the first successful publish, so collectors can
     * see an empty list before any fetch.
     */
    private val _accounts = MutableStateFlow<List<Account>>(emptyList())
    override val accounts: StateFlow<List<Account>> = _accounts.asStateFlow()

    // Last reported sync failure per account code, attached to each account on publish.
    private val syncErrors = mutableMapOf<String, String>()

    /**
     * A null or empty error clears the entry. Either way, the change shows only at the next
     * publish, not in the list already emitted.
     */
    override fun recordSyncError(accountCode: String, error: String?) {
        if (error.isNullOrEmpty()) syncErrors.remove(accountCode) else syncErrors[accountCode] = error
    }

    /**
     * A fetch failure comes back as a failed ThaliaResult and leaves the previous list in place,
     * whereas the mutating methods let exceptions propagate.
     */
    override suspend fun refreshAccounts(): ThaliaResult<Unit> = runCatchingCancellable {
        publish(fetchAccounts())
    }

    private suspend fun fetchAccounts(): ListAccountsResponse =
        retryGoWithTimeout { walletListAccounts.listAccounts(ListAccountsRequest()) }

    /**
     * Response order is kept, and an account with no recorded error gets null.
     */
    private fun publish(response: ListAccountsResponse) {
        _accounts.value = response.accounts.map { account ->
            account.toDomain(syncErrors[account.accountCode])
        }
    }

    /**
     * The new list is published before the response is checked, so it refreshes even when the
     * method then throws for a missing account.
     */
    override suspend fun addAccount(account: NewAccount): String {
        val plan = plan(account)
        // This call is not wrapped in retryGoWithTimeout, unlike rename and delete, and the plan's
        // numeric fields are narrowed with toInt.
        val response = walletAddAccount.addAccount(
            AddAccountRequest(
                com.sybemex.thalia.protobuf.Account(
                    accountCode = "",
                    coinCode = plan.coinCode,
                    number = plan.accountNumber.toInt(),
                    type = plan.accountType,
                    name = plan.name,
                    scriptType = plan.scriptType,
                    signType = plan.signType,
                    gapLimitReceive = plan.gapLimitReceive.toInt(),
                    gapLimitChange = plan.gapLimitChange.toInt(),
                    signers = plan.signers.map { it.toProto() },
                ),
            ),
        )
        publish(fetchAccounts())
        return response.account?.accountCode
            ?: throw BackendException(ThaliaError.Unexpected("AddAccount returned no account"))
    }

    override suspend fun renameAccount(id: String, newName: String) {
        retryGoWithTimeout {
            walletRenameAccount.renameAccount(RenameAccountRequest(accountCode = id, name = newName))
        }
        publish(fetchAccounts())
    }

    override suspend fun deleteAccount(id: String) {
        retryGoWithTimeout { walletDeleteAccount.deleteAccount(DeleteAccountRequest(accountCode = id)) }
        // Dropping the entry before the refetch means a later account with the same code starts
        // without the deleted account's stale error.
        syncErrors.remove(id)
        publish(fetchAccounts())
    }

    /**
     * The mapped flow emits null whenever no account in the current list has a matching id, so a
     * missing or deleted account appears as null rather than an error.
     */
    override fun getAccount(id: String): Flow<Account?> = accounts.map { list -> list.find { it.id == id } }

    /**
     * Every branch that needs a software signer queries seed status first. ColdWallet and
     * AirgappedColdWallet are planned from request data alone, and Multisig2of3 receives the whole
     * request.
     */
    private suspend fun plan(account: NewAccount): AccountCreationPlan = when (account) {
        NewAccount.HotWallet -> hotWalletPlanSync(softwareSigner())
        NewAccount.Arkade -> arkPlanSync(softwareSigner())
        NewAccount.Wavelength -> wavelengthPlanSync(softwareSigner())
        is NewAccount.ColdWallet -> singleHardwarePlan(
            account.name,
            account.signer.rootFingerprint,
            account.signer.deviceType,
        )
        is NewAccount.Multisig2of2 -> multisig2of2PlanSync(softwareSigner(), account.hardwareSigner)
        is NewAccount.AirgappedColdWallet -> singleAirgappedPlan(account.name, account.export)
        is NewAccount.AirgappedMultisig2of2 ->
            multisig2of2AirgappedPlanSync(softwareSigner(), account.export, account.name)
        is NewAccount.Multisig2of3 -> multisig2of3PlanSync(account)
    }

    /**
     * Nothing is cached, so each call makes a fresh SeedStatus request.
     */
    private suspend fun softwareSigner(): SignerSpec {
        val status = seedStatus.seedStatus(SeedStatusRequest())
        return SignerSpec(SignerType.SIGNER_TYPE_SOFTWARE, status.rootFingerprint.toByteArray())
    }
}
