package com.sybemex.thalia.accounts.data

import co.touchlab.kermit.Logger

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.brokers.domain.BrokerAccountCreator
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.core.domain.Rail
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger

/**
 * [BrokerAccountCreator] that adds an Arkade account when the broker
 * delivers over [Rail.ArkOutOfRound].
 */
class BrokerAccountCreation(private val accounts: AccountRepository) : BrokerAccountCreator {
    private val logger: Logger = thaliaLogger("BrokerAccountCreation")

    /**
     * Returns true only when an Arkade account was added. A broker without the ArkOutOfRound rail
     * gets false and the repository is never called.
     */
    override suspend fun createFor(capabilities: BrokerCapabilities): Boolean {
        // Only brokers delivering over Ark out-of-round need an Arkade account.
        if (!capabilities.deliversOn(Rail.ArkOutOfRound)) return false
        return try {
            accounts.addAccount(NewAccount.Arkade)
            true
        } catch (failure: BackendException) {
            // Log the failure and report that no account was created.
            logger.logFailure(failure.error, "createFor")
            // Only BackendException is turned into false. Any other exception from addAccount
            // propagates to the caller.
            false
        }
    }
}
