/*
 * Asks the wallet host for one of the account's receive addresses, retrying with a timeout, then
 * hands that address to the send-to-self callback as the recipient.
 */
package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import kotlinx.coroutines.CoroutineScope

internal class AccountSendToSelf(
    private val onSendToSelf: (recipientId: String) -> Unit,
    private val account: Account,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val resp = retryGoWithTimeout {
            WalletHost.getReceiveAddress(GetReceiveAddressRequest(account.id))
        }

        // Runs only once the retried lookup has returned a response.
        onSendToSelf(resp.address)
    }
}
