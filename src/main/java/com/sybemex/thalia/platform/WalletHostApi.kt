/*
 * Combines every one-method interface in WalletRpcs into one type, so a single host object serves
 * all twenty-one wallet calls. Callers can still depend on just the narrow interface they use.
 */
package com.sybemex.thalia.platform

interface WalletHostApi :
    WalletRpcs.AddAccount,
    WalletRpcs.ListAccounts,
    WalletRpcs.RenameAccount,
    WalletRpcs.DeleteAccount,
    WalletRpcs.AccountBalances,
    WalletRpcs.GetReceiveAddress,
    WalletRpcs.SignMessage,
    WalletRpcs.SendTransaction,
    WalletRpcs.GetLightningPaymentStatus,
    WalletRpcs.SetNote,
    WalletRpcs.GetNote,
    WalletRpcs.PreviewTransaction,
    WalletRpcs.ParsePaymentRequest,
    WalletRpcs.RequestLnurlPayInvoice,
    WalletRpcs.StartLnurlWithdraw,
    WalletRpcs.GetLnurlWithdrawStatus,
    WalletRpcs.GetLightningReceiveStatus,
    WalletRpcs.BitcoinPrice,
    WalletRpcs.GetAccountValueHistory,
    WalletRpcs.EstimateFee,
    WalletRpcs.ChainStatus
