/*
 * Declares the wallet's remote calls as separate one-method interfaces, each a suspend function
 * that turns a generated protobuf request message into its matching response message. Splitting
 * them lets a consumer depend on only the call it uses, while WalletHostApi merges them all for a
 * host that serves every call. Every method suspends, so callers must run inside a coroutine, and
 * a call ends either with the response object or with a thrown exception.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.AccountBalancesRequest
import com.sybemex.thalia.protobuf.AccountBalancesResponse
import com.sybemex.thalia.protobuf.AddAccountRequest
import com.sybemex.thalia.protobuf.AddAccountResponse
import com.sybemex.thalia.protobuf.BitcoinPriceRequest
import com.sybemex.thalia.protobuf.BitcoinPriceResponse
import com.sybemex.thalia.protobuf.ChainStatusRequest
import com.sybemex.thalia.protobuf.ChainStatusResponse
import com.sybemex.thalia.protobuf.DeleteAccountRequest
import com.sybemex.thalia.protobuf.DeleteAccountResponse
import com.sybemex.thalia.protobuf.EstimateFeeRequest
import com.sybemex.thalia.protobuf.EstimateFeeResponse
import com.sybemex.thalia.protobuf.GetAccountValueHistoryRequest
import com.sybemex.thalia.protobuf.GetAccountValueHistoryResponse
import com.sybemex.thalia.protobuf.GetLightningPaymentStatusRequest
import com.sybemex.thalia.protobuf.GetLightningPaymentStatusResponse
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusRequest
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusResponse
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusRequest
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusResponse
import com.sybemex.thalia.protobuf.GetNoteRequest
import com.sybemex.thalia.protobuf.GetNoteResponse
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.ListAccountsResponse
import com.sybemex.thalia.protobuf.ParsePaymentRequestRequest
import com.sybemex.thalia.protobuf.ParsePaymentRequestResponse
import com.sybemex.thalia.protobuf.PreviewTransactionRequest
import com.sybemex.thalia.protobuf.PreviewTransactionResponse
import com.sybemex.thalia.protobuf.RenameAccountRequest
import com.sybemex.thalia.protobuf.RenameAccountResponse
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceRequest
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceResponse
import com.sybemex.thalia.protobuf.SendTransactionRequest
import com.sybemex.thalia.protobuf.SendTransactionResponse
import com.sybemex.thalia.protobuf.SetNoteRequest
import com.sybemex.thalia.protobuf.SetNoteResponse
import com.sybemex.thalia.protobuf.SignMessageRequest
import com.sybemex.thalia.protobuf.SignMessageResponse
import com.sybemex.thalia.protobuf.StartLnurlWithdrawRequest
import com.sybemex.thalia.protobuf.StartLnurlWithdrawResponse

import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * Holds no state and serves only as a namespace, so each interface is named WalletRpcs.AddAccount
 * and so on, as WalletHostApi does.
 */
object WalletRpcs {
    interface AddAccount {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Because the function suspends, a Java caller sees an extra Continuation parameter and an
         * Object result, so in practice it is called from Kotlin coroutines.
         */
        suspend fun addAccount(request: AddAccountRequest): AddAccountResponse
    }

    /**
     * Unlike AddAccount, AccountBalances and GetLightningPaymentStatus, this and the remaining
     * interfaces declare no checked exceptions, so a Java caller is not told what they may throw.
     */
    interface ListAccounts {
        suspend fun listAccounts(request: ListAccountsRequest): ListAccountsResponse
    }

    interface RenameAccount {
        suspend fun renameAccount(request: RenameAccountRequest): RenameAccountResponse
    }

    interface DeleteAccount {
        suspend fun deleteAccount(request: DeleteAccountRequest): DeleteAccountResponse
    }

    interface AccountBalances {
        /**
         * Declares the same five checked exception types as AddAccount; changing one list does not
         * change the others.
         */
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun accountBalances(request: AccountBalancesRequest): AccountBalancesResponse
    }

    interface GetReceiveAddress {
        suspend fun getReceiveAddress(request: GetReceiveAddressRequest): GetReceiveAddressResponse
    }

    interface SignMessage {
        suspend fun signMessage(request: SignMessageRequest): SignMessageResponse
    }

    interface SendTransaction {
        suspend fun sendTransaction(request: SendTransactionRequest): SendTransactionResponse
    }

    interface PreviewTransaction {
        suspend fun previewTransaction(request: PreviewTransactionRequest): PreviewTransactionResponse
    }

    interface ParsePaymentRequest {
        suspend fun parsePaymentRequest(request: ParsePaymentRequestRequest): ParsePaymentRequestResponse
    }

    interface GetLightningPaymentStatus {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun getLightningPaymentStatus(request: GetLightningPaymentStatusRequest): GetLightningPaymentStatusResponse
    }

    interface GetLightningReceiveStatus {
        suspend fun getLightningReceiveStatus(request: GetLightningReceiveStatusRequest): GetLightningReceiveStatusResponse
    }

    interface RequestLnurlPayInvoice {
        suspend fun requestLnurlPayInvoice(request: RequestLnurlPayInvoiceRequest): RequestLnurlPayInvoiceResponse
    }

    interface StartLnurlWithdraw {
        suspend fun startLnurlWithdraw(request: StartLnurlWithdrawRequest): StartLnurlWithdrawResponse
    }

    interface GetLnurlWithdrawStatus {
        suspend fun getLnurlWithdrawStatus(request: GetLnurlWithdrawStatusRequest): GetLnurlWithdrawStatusResponse
    }

    /**
     * SetNote and GetNote are separate interfaces, so the type a consumer receives can give it
     * write access without read access, or the reverse.
     */
    interface SetNote {
        suspend fun setNote(request: SetNoteRequest): SetNoteResponse
    }

    interface GetNote {
        suspend fun getNote(request: GetNoteRequest): GetNoteResponse
    }

    interface BitcoinPrice {
        suspend fun bitcoinPrice(request: BitcoinPriceRequest): BitcoinPriceResponse
    }

    interface GetAccountValueHistory {
        suspend fun getAccountValueHistory(request: GetAccountValueHistoryRequest): GetAccountValueHistoryResponse
    }

    interface EstimateFee {
        suspend fun estimateFee(request: EstimateFeeRequest): EstimateFeeResponse
    }

    /**
     * Like every interface here, a new one added to this object is not implemented by
     * WalletHostApi until it is also added to that interface's supertype list.
     */
    interface ChainStatus {
        suspend fun chainStatus(request: ChainStatusRequest): ChainStatusResponse
    }
}
