/*
 * Declares the client side of a gRPC wallet service in which each method returns a GrpcCall typed
 * by its request and response messages. The caller then executes that call to send the request.
 * The calls cover accounts, balances and value history, price, chain and fee data, payment
 * parsing, previewing and sending transactions, message signing, Lightning and LNURL operations,
 * and notes.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface WalletClient : Service {
  /**
   * The methods take no arguments; the request message is handed to the returned GrpcCall, not to
   * the method.
   */
  fun ListAccounts(): GrpcCall<ListAccountsRequest, ListAccountsResponse>

  fun AddAccount(): GrpcCall<AddAccountRequest, AddAccountResponse>

  fun RenameAccount(): GrpcCall<RenameAccountRequest, RenameAccountResponse>

  fun DeleteAccount(): GrpcCall<DeleteAccountRequest, DeleteAccountResponse>

  fun GetReceiveAddress(): GrpcCall<GetReceiveAddressRequest, GetReceiveAddressResponse>

  fun AccountBalances(): GrpcCall<AccountBalancesRequest, AccountBalancesResponse>

  fun GetAccountValueHistory(): GrpcCall<GetAccountValueHistoryRequest,
      GetAccountValueHistoryResponse>

  fun BitcoinPrice(): GrpcCall<BitcoinPriceRequest, BitcoinPriceResponse>

  fun ChainStatus(): GrpcCall<ChainStatusRequest, ChainStatusResponse>

  fun EstimateFee(): GrpcCall<EstimateFeeRequest, EstimateFeeResponse>

  fun ParsePaymentRequest(): GrpcCall<ParsePaymentRequestRequest, ParsePaymentRequestResponse>

  fun PreviewTransaction(): GrpcCall<PreviewTransactionRequest, PreviewTransactionResponse>

  fun SendTransaction(): GrpcCall<SendTransactionRequest, SendTransactionResponse>

  fun SignMessage(): GrpcCall<SignMessageRequest, SignMessageResponse>

  fun GetLightningPaymentStatus(): GrpcCall<GetLightningPaymentStatusRequest,
      GetLightningPaymentStatusResponse>

  fun GetLightningReceiveStatus(): GrpcCall<GetLightningReceiveStatusRequest,
      GetLightningReceiveStatusResponse>

  fun StartLnurlWithdraw(): GrpcCall<StartLnurlWithdrawRequest, StartLnurlWithdrawResponse>

  fun GetLnurlWithdrawStatus(): GrpcCall<GetLnurlWithdrawStatusRequest,
      GetLnurlWithdrawStatusResponse>

  fun RequestLnurlPayInvoice(): GrpcCall<RequestLnurlPayInvoiceRequest,
      RequestLnurlPayInvoiceResponse>

  fun GetNote(): GrpcCall<GetNoteRequest, GetNoteResponse>

  fun SetNote(): GrpcCall<SetNoteRequest, SetNoteResponse>
}
