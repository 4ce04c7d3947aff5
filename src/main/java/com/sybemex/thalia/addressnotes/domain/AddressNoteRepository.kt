package com.sybemex.thalia.addressnotes.domain

import com.sybemex.thalia.core.result.ThaliaResult

/**
 * Storage for free-text notes attached to addresses.
 *
 * Notes are keyed per account and per address.
 */
interface AddressNoteRepository {
    /**
     * The saved note text for [address] in [accountId].
     */
    suspend fun getAddressNote(accountId: String, address: String): ThaliaResult<String>

    /**
     * Stores the note under the same account-and-address key that getAddressNote reads back.
     */
    suspend fun setAddressNote(accountId: String, address: String, note: String): ThaliaResult<Unit>
}
