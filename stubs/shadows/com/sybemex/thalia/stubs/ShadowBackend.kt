// The engine's stand-in for Robolectric: a shadow of backend.Backend's natives, answering from in-memory state.
package com.sybemex.thalia.stubs

import backend.Callback
import backend.RecvStream
import backend.StreamHandle
import bindings.GoEnvironmentInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Each native the app calls is answered here; the work is done by one file per area
 * (EngineLifecycle, EngineUIConfig, EngineSeed, EngineWallet, EngineAccounts,
 * EngineNotifications, EngineLnurl). A native not
 * listed returns its default value.
 */
@Implements(className = "backend.Backend")
class ShadowBackend {
    companion object {
        // Skips loading the native library and the bindings' own native setup.
        @JvmStatic @Implementation fun __staticInitializer__() {}

        @JvmStatic @Implementation
        fun startBackend(
            dataDir: String,
            network: String,
            loggerLevel: String,
            environment: GoEnvironmentInterface?,
            uuid: String,
            getEnvProtoValue: ByteArray?,
        ) = EngineLifecycle.start(dataDir, environment)

        @JvmStatic @Implementation fun stopBackend() = EngineLifecycle.stop()

        @JvmStatic @Implementation fun backendStatus(req: ByteArray, cb: Callback) = EngineLifecycle.status(req, cb)

        @JvmStatic @Implementation fun backendPause(req: ByteArray, cb: Callback) = EngineLifecycle.pause(req, cb)

        @JvmStatic @Implementation fun backendResume(req: ByteArray, cb: Callback) = EngineLifecycle.resume(req, cb)

        @JvmStatic @Implementation fun uiConfigGetUIConfig(req: ByteArray, cb: Callback) = EngineUIConfig.get(req, cb)

        @JvmStatic @Implementation fun uiConfigSetUIConfig(req: ByteArray, cb: Callback) = EngineUIConfig.set(req, cb)

        @JvmStatic @Implementation fun uiConfigDeleteUIConfig(req: ByteArray, cb: Callback) = EngineUIConfig.delete(req, cb)

        @JvmStatic @Implementation fun uiConfigGetUIMetadata(req: ByteArray, cb: Callback) = EngineUIConfig.metadata(req, cb)

        @JvmStatic @Implementation fun seedSeedStatus(req: ByteArray, cb: Callback) = EngineSeed.status(req, cb)

        @JvmStatic @Implementation fun seedCreateSeedBackup(req: ByteArray, cb: Callback) = EngineSeed.createBackup(req, cb)

        @JvmStatic @Implementation fun seedReplaceSeed(req: ByteArray, cb: Callback) = EngineSeed.replace(req, cb)

        @JvmStatic @Implementation fun walletListAccounts(req: ByteArray, cb: Callback) = EngineWallet.listAccounts(req, cb)

        @JvmStatic @Implementation fun walletBitcoinPrice(req: ByteArray, cb: Callback) = EngineWallet.bitcoinPrice(req, cb)

        @JvmStatic @Implementation fun walletAddAccount(req: ByteArray, cb: Callback) = EngineAccounts.add(req, cb)

        @JvmStatic @Implementation fun walletRenameAccount(req: ByteArray, cb: Callback) = EngineAccounts.rename(req, cb)

        @JvmStatic @Implementation fun walletDeleteAccount(req: ByteArray, cb: Callback) = EngineAccounts.delete(req, cb)

        @JvmStatic @Implementation fun walletGetReceiveAddress(req: ByteArray, cb: Callback) = EngineAccounts.receiveAddress(req, cb)

        @JvmStatic @Implementation fun walletChainStatus(req: ByteArray, cb: Callback) = EngineAccounts.chainStatus(req, cb)

        @JvmStatic @Implementation fun walletGetAccountValueHistory(req: ByteArray, cb: Callback) = EngineAccounts.valueHistory(req, cb)

        @JvmStatic @Implementation fun signersNextAccountNumber(req: ByteArray, cb: Callback) = EngineAccounts.nextAccountNumber(req, cb)

        @JvmStatic @Implementation fun signersGetSignerXPub(req: ByteArray, cb: Callback) = EngineAccounts.signerXPub(req, cb)

        @JvmStatic @Implementation
        fun signersPrepareDeviceForMultisig(req: ByteArray, cb: Callback) = EngineAccounts.prepareForMultisig(req, cb)

        @JvmStatic @Implementation fun arkadeStartExit(req: ByteArray, cb: Callback) = EngineAccounts.startExit(req, cb)

        @JvmStatic @Implementation fun arkadeCompleteExit(req: ByteArray, cb: Callback) = EngineAccounts.completeExit(req, cb)

        @JvmStatic @Implementation fun arkadeCancelExit(req: ByteArray, cb: Callback) = EngineAccounts.cancelExit(req, cb)

        @JvmStatic @Implementation fun arkadeRenewVtxos(req: ByteArray, cb: Callback) = EngineAccounts.renewVtxos(req, cb)

        @JvmStatic @Implementation fun walletGetNote(req: ByteArray, cb: Callback) = EnginePayments.getNote(req, cb)

        @JvmStatic @Implementation fun walletSetNote(req: ByteArray, cb: Callback) = EnginePayments.setNote(req, cb)

        @JvmStatic @Implementation
        fun walletParsePaymentRequest(req: ByteArray, cb: Callback) = EnginePayments.parsePaymentRequest(req, cb)

        @JvmStatic @Implementation fun walletRequestLnurlPayInvoice(req: ByteArray, cb: Callback) = EngineLnurl.requestPayInvoice(req, cb)

        @JvmStatic @Implementation fun walletStartLnurlWithdraw(req: ByteArray, cb: Callback) = EngineLnurl.startWithdraw(req, cb)

        @JvmStatic @Implementation fun walletGetLnurlWithdrawStatus(req: ByteArray, cb: Callback) = EngineLnurl.withdrawStatus(req, cb)

        @JvmStatic @Implementation fun walletGetLightningReceiveStatus(req: ByteArray, cb: Callback) = EngineLnurl.receiveStatus(req, cb)

        @JvmStatic @Implementation fun walletEstimateFee(req: ByteArray, cb: Callback) = EnginePayments.estimateFee(req, cb)

        @JvmStatic @Implementation fun walletPreviewTransaction(req: ByteArray, cb: Callback) = EnginePayments.preview(req, cb)

        @JvmStatic @Implementation fun walletSendTransaction(req: ByteArray, cb: Callback) = EnginePayments.send(req, cb)

        @JvmStatic @Implementation
        fun walletGetLightningPaymentStatus(req: ByteArray, cb: Callback) = EnginePayments.paymentStatus(req, cb)

        @JvmStatic @Implementation fun lightningParseConnector(req: ByteArray, cb: Callback) = EnginePayments.parseConnector(req, cb)

        @JvmStatic @Implementation fun lightningConnectNode(req: ByteArray, cb: Callback) = EnginePayments.connectNode(req, cb)

        @JvmStatic @Implementation
        fun notificationsWatchNotifications(req: ByteArray, recv: RecvStream): StreamHandle =
            EngineNotifications.watch(req, recv)
    }
}
