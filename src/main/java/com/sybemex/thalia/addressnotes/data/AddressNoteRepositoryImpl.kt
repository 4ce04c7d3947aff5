/*
 * Adapts the wallet host's note RPCs to the AddressNoteRepository contract, turning each call into
 * a ThaliaResult so callers get a plain note string or Unit rather than protobuf responses.
 */
package com.sybemex.thalia.addressnotes.data

import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.fold
import com.sybemex.thalia.core.result.map
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.GetNoteRequest
import com.sybemex.thalia.protobuf.GetNoteResponse
import com.sybemex.thalia.protobuf.SetNoteRequest

/**
 * Address-note repository backed by the wallet host's GetNote/SetNote RPCs. Errors raised by
 * the RPC calls are returned as [ThaliaResult.Failure] via [runCatchingCancellable].
 *
 * [getNote]/[setNote] are individually injectable; the production defaults are [WalletHost].
 */
class AddressNoteRepositoryImpl(
    private val getNote: WalletRpcs.GetNote = WalletHost,
    private val setNote: WalletRpcs.SetNote = WalletHost,
) : AddressNoteRepository {
    /**
     * The account id is sent as the request's accountCode, and map keeps only the note field from
     * a successful GetNoteResponse.
     */
    override suspend fun getAddressNote(accountId: String, address: String): ThaliaResult<String> =
        runCatchingCancellable {
            getNote.getNote(
                GetNoteRequest(accountCode = accountId, address = address),
            )
        }.map(GetNoteResponse::note)

    override suspend fun setAddressNote(
        accountId: String,
        address: String,
        note: String,
    ): ThaliaResult<Unit> =
        runCatchingCancellable {
            // Whatever setNote returns is discarded: fold turns any success into Success(Unit) and
            // passes the failure value into a new Failure, so the result type changes to Unit.
            setNote.setNote(
                SetNoteRequest(accountCode = accountId, address = address, note = note),
            )
        }.fold(
            onSuccess = { ThaliaResult.Success(Unit) },
            onFailure = { ThaliaResult.Failure(it) },
        )
}
