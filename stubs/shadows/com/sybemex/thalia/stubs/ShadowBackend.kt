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
 * EngineNotifications, EngineSigners, EngineLnurl). A native not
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

        @JvmStatic @Implementation fun brokersListBrokers(req: ByteArray, cb: Callback) = EngineBrokers.listBrokers(req, cb)

        @JvmStatic @Implementation fun brokersGetSessionStatus(req: ByteArray, cb: Callback) = EngineBrokers.sessionStatus(req, cb)

        @JvmStatic @Implementation fun brokersBeginSession(req: ByteArray, cb: Callback) = EngineBrokers.beginSession(req, cb)

        @JvmStatic @Implementation fun brokersCompleteSession(req: ByteArray, cb: Callback) = EngineBrokers.completeSession(req, cb)

        @JvmStatic @Implementation fun brokersEndSession(req: ByteArray, cb: Callback) = EngineBrokers.endSession(req, cb)

        @JvmStatic @Implementation fun brokersGetTradeConfig(req: ByteArray, cb: Callback) = EngineBrokers.tradeConfig(req, cb)

        @JvmStatic @Implementation fun brokersGetVerificationLink(req: ByteArray, cb: Callback) = EngineBrokers.verificationLink(req, cb)

        @JvmStatic @Implementation fun brokersGetBuyQuote(req: ByteArray, cb: Callback) = EngineBrokers.buyQuote(req, cb)

        @JvmStatic @Implementation fun brokersPlaceBuyOrder(req: ByteArray, cb: Callback) = EngineBrokers.placeBuyOrder(req, cb)

        @JvmStatic @Implementation fun brokersConfirmBuyPayment(req: ByteArray, cb: Callback) = EngineBrokers.confirmBuyPayment(req, cb)

        @JvmStatic @Implementation fun brokersCancelBuyOrder(req: ByteArray, cb: Callback) = EngineBrokers.cancelBuyOrder(req, cb)

        @JvmStatic @Implementation fun brokersGetSellQuote(req: ByteArray, cb: Callback) = EngineBrokers.sellQuote(req, cb)

        @JvmStatic @Implementation fun brokersValidateSellOrderField(req: ByteArray, cb: Callback) = EngineBrokers.validateSellOrderField(req, cb)

        @JvmStatic @Implementation fun brokersPlaceSellOrder(req: ByteArray, cb: Callback) = EngineBrokers.placeSellOrder(req, cb)

        @JvmStatic @Implementation fun brokersConfirmSellDeposit(req: ByteArray, cb: Callback) = EngineBrokers.confirmSellDeposit(req, cb)

        @JvmStatic @Implementation fun brokersCancelSellOrder(req: ByteArray, cb: Callback) = EngineBrokers.cancelSellOrder(req, cb)

        @JvmStatic @Implementation fun brokersListOrders(req: ByteArray, cb: Callback) = EngineBrokers.listOrders(req, cb)

        @JvmStatic @Implementation fun bluetoothSetState(state: String) = EngineSigners.setBluetoothState(state)

        @JvmStatic @Implementation fun usbUpdate() = EngineSigners.usbUpdate()

        @JvmStatic @Implementation fun peripheryBluetoothStart(req: ByteArray, cb: Callback) = EngineSigners.bluetoothStart(req, cb)

        @JvmStatic @Implementation fun peripheryBluetoothStatus(req: ByteArray, cb: Callback) = EngineSigners.bluetoothStatus(req, cb)

        @JvmStatic @Implementation
        fun peripheryConnectBluetooth(req: ByteArray, cb: Callback) = EngineSigners.connectBluetooth(req, cb)

        @JvmStatic @Implementation
        fun peripheryDisconnectBluetooth(req: ByteArray, cb: Callback) = EngineSigners.disconnectBluetooth(req, cb)

        @JvmStatic @Implementation fun signersSignerStatus(req: ByteArray, cb: Callback) = EngineSigners.status(req, cb)

        @JvmStatic @Implementation fun signersSignerInit(req: ByteArray, cb: Callback) = EngineSigners.init(req, cb)

        @JvmStatic @Implementation fun signersSignerVerify(req: ByteArray, cb: Callback) = EngineSigners.verify(req, cb)

        @JvmStatic @Implementation
        fun signersDecodeAirgappedExport(req: ByteArray, cb: Callback) = EngineSigners.decodeExport(req, cb)

        @JvmStatic @Implementation
        fun signersEncodeSignablePSBT(req: ByteArray, cb: Callback) = EngineSigners.encodePsbt(req, cb)

        @JvmStatic @Implementation
        fun signersSubmitSignedPSBT(req: ByteArray, cb: Callback) = EngineSigners.submitPsbt(req, cb)

        @JvmStatic @Implementation fun walletSignMessage(req: ByteArray, cb: Callback) = EngineSigners.signMessage(req, cb)

        @JvmStatic @Implementation
        fun notificationsWatchNotifications(req: ByteArray, recv: RecvStream): StreamHandle =
            EngineNotifications.watch(req, recv)
    }
}
