/*
 * Turns every Wallet RPC into a typed GrpcCall over one shared GrpcClient. Each method pairs a
 * "/thalia.protobuf.Wallet/<name>" path with the ADAPTER objects that encode the request message
 * and decode the response message, then passes them to client.newCall. The class holds only the
 * client, builds a fresh call per invocation and performs no I/O itself. Executing, cancelling or
 * timing out the call is left to whoever receives it.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

/**
 * gRPC client for the thalia.protobuf.Wallet service.
 */
class GrpcWalletClient(
  private val client: GrpcClient
) : WalletClient {
  /**
   * The Kotlin method name, the path suffix and both message type prefixes all spell the same RPC
   * name. When renaming or adding an RPC, change all four together, since only the path reaches
   * the server and a stale one fails only at run time.
   */
  override fun AddAccount(): GrpcCall<AddAccountRequest, AddAccountResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/AddAccount",
      requestAdapter = AddAccountRequest.ADAPTER,
      responseAdapter = AddAccountResponse.ADAPTER
  ))

  /**
   * ListAccounts still takes a request message, because every GrpcCall here is typed with both a
   * request and a response.
   */
  override fun ListAccounts(): GrpcCall<ListAccountsRequest, ListAccountsResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/ListAccounts",
      requestAdapter = ListAccountsRequest.ADAPTER,
      responseAdapter = ListAccountsResponse.ADAPTER
  ))

  override fun RenameAccount(): GrpcCall<RenameAccountRequest,
      RenameAccountResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/RenameAccount",
      requestAdapter = RenameAccountRequest.ADAPTER,
      responseAdapter = RenameAccountResponse.ADAPTER
  ))

  override fun DeleteAccount(): GrpcCall<DeleteAccountRequest, DeleteAccountResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/DeleteAccount",
      requestAdapter = DeleteAccountRequest.ADAPTER,
      responseAdapter = DeleteAccountResponse.ADAPTER
  ))

  override fun AccountBalances(): GrpcCall<AccountBalancesRequest,
      AccountBalancesResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/AccountBalances",
      requestAdapter = AccountBalancesRequest.ADAPTER,
      responseAdapter = AccountBalancesResponse.ADAPTER
  ))

  override fun GetReceiveAddress(): GrpcCall<GetReceiveAddressRequest,
      GetReceiveAddressResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetReceiveAddress",
      requestAdapter = GetReceiveAddressRequest.ADAPTER,
      responseAdapter = GetReceiveAddressResponse.ADAPTER
  ))

  override fun SignMessage(): GrpcCall<SignMessageRequest, SignMessageResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/SignMessage",
      requestAdapter = SignMessageRequest.ADAPTER,
      responseAdapter = SignMessageResponse.ADAPTER
  ))

  /**
   * Calling this method sends nothing. The request is only encoded by
   * SendTransactionRequest.ADAPTER once the returned call is executed with a request message.
   */
  override fun SendTransaction(): GrpcCall<SendTransactionRequest,
      SendTransactionResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/SendTransaction",
      requestAdapter = SendTransactionRequest.ADAPTER,
      responseAdapter = SendTransactionResponse.ADAPTER
  ))

  override fun GetLightningPaymentStatus(): GrpcCall<GetLightningPaymentStatusRequest,
      GetLightningPaymentStatusResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetLightningPaymentStatus",
      requestAdapter = GetLightningPaymentStatusRequest.ADAPTER,
      responseAdapter = GetLightningPaymentStatusResponse.ADAPTER
  ))

  override fun SetNote(): GrpcCall<SetNoteRequest, SetNoteResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/SetNote",
      requestAdapter = SetNoteRequest.ADAPTER,
      responseAdapter = SetNoteResponse.ADAPTER
  ))

  /**
   * SetNote and GetNote are separate RPCs with their own message types, and this class keeps
   * nothing from one call to the other.
   */
  override fun GetNote(): GrpcCall<GetNoteRequest, GetNoteResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetNote",
      requestAdapter = GetNoteRequest.ADAPTER,
      responseAdapter = GetNoteResponse.ADAPTER
  ))

  override fun PreviewTransaction(): GrpcCall<PreviewTransactionRequest,
      PreviewTransactionResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/PreviewTransaction",
      requestAdapter = PreviewTransactionRequest.ADAPTER,
      responseAdapter = PreviewTransactionResponse.ADAPTER
  ))

  /**
   * The doubled "RequestRequest" in the type name comes from appending Request and Response to the
   * RPC name ParsePaymentRequest, while the path keeps the bare RPC name.
   */
  override fun ParsePaymentRequest(): GrpcCall<ParsePaymentRequestRequest,
      ParsePaymentRequestResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/ParsePaymentRequest",
      requestAdapter = ParsePaymentRequestRequest.ADAPTER,
      responseAdapter = ParsePaymentRequestResponse.ADAPTER
  ))

  override fun RequestLnurlPayInvoice(): GrpcCall<RequestLnurlPayInvoiceRequest,
      RequestLnurlPayInvoiceResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/RequestLnurlPayInvoice",
      requestAdapter = RequestLnurlPayInvoiceRequest.ADAPTER,
      responseAdapter = RequestLnurlPayInvoiceResponse.ADAPTER
  ))

  override fun StartLnurlWithdraw(): GrpcCall<StartLnurlWithdrawRequest,
      StartLnurlWithdrawResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/StartLnurlWithdraw",
      requestAdapter = StartLnurlWithdrawRequest.ADAPTER,
      responseAdapter = StartLnurlWithdrawResponse.ADAPTER
  ))

  /**
   * StartLnurlWithdraw and this status call are independent calls, and this class carries nothing
   * from the first to the second.
   */
  override fun GetLnurlWithdrawStatus(): GrpcCall<GetLnurlWithdrawStatusRequest,
      GetLnurlWithdrawStatusResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetLnurlWithdrawStatus",
      requestAdapter = GetLnurlWithdrawStatusRequest.ADAPTER,
      responseAdapter = GetLnurlWithdrawStatusResponse.ADAPTER
  ))

  override fun GetLightningReceiveStatus(): GrpcCall<GetLightningReceiveStatusRequest,
      GetLightningReceiveStatusResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetLightningReceiveStatus",
      requestAdapter = GetLightningReceiveStatusRequest.ADAPTER,
      responseAdapter = GetLightningReceiveStatusResponse.ADAPTER
  ))

  /**
   * Like every method here, this returns an unstarted call. Whether it runs blocking or suspending
   * depends on which execute method the caller picks on GrpcCall.
   */
  override fun BitcoinPrice(): GrpcCall<BitcoinPriceRequest, BitcoinPriceResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/BitcoinPrice",
      requestAdapter = BitcoinPriceRequest.ADAPTER,
      responseAdapter = BitcoinPriceResponse.ADAPTER
  ))

  override fun GetAccountValueHistory(): GrpcCall<GetAccountValueHistoryRequest,
      GetAccountValueHistoryResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/GetAccountValueHistory",
      requestAdapter = GetAccountValueHistoryRequest.ADAPTER,
      responseAdapter = GetAccountValueHistoryResponse.ADAPTER
  ))

  override fun EstimateFee(): GrpcCall<EstimateFeeRequest, EstimateFeeResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/EstimateFee",
      requestAdapter = EstimateFeeRequest.ADAPTER,
      responseAdapter = EstimateFeeResponse.ADAPTER
  ))

  /**
   * The segment after the service name is case sensitive, so "ChainStatus" must keep its capitals
   * to match the server's method.
   */
  override fun ChainStatus(): GrpcCall<ChainStatusRequest, ChainStatusResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Wallet/ChainStatus",
      requestAdapter = ChainStatusRequest.ADAPTER,
      responseAdapter = ChainStatusResponse.ADAPTER
  ))
}
