/*
 * Exposes the native backend to Java as static entry points. Most calls take an encoded request as
 * bytes plus a Callback and return nothing, so the result or failure comes back through onResponse
 * or onError. The nearby and notification watchers instead take a RecvStream and return a
 * StreamHandle whose cancel ends the running procedure. Loading the class runs the native setup
 * once, and startBackend, paired with stopBackend, receives the data directory, network, log level
 * and environment. The nested proxy classes stand for objects that live on the native side, each
 * holding the reference number that identifies it there.
 */
package backend;

import go.Seq;

public abstract class Backend {
	static {
		// Every method in this class, _init included, is native, so the library must be loaded
		// before any of them can be linked and called.
		Seq.touch(); // for loading the native library
		// Touching Bindings runs its static initializer now, so its native setup finishes before
		// this class's _init runs and before any bindings type such as GoEnvironmentInterface
		// crosses into native code.
		bindings.Bindings.touch();
		// Runs last, once both dependencies are loaded. A static initializer runs once per loaded
		// class, so this setup happens only on first use of Backend.
		_init();
	}
	
	private Backend() {} // uninstantiable
	
	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	
	private static native void _init();
	
	/**
	 * The request-and-callback calls share one shape. req carries the encoded request for the
	 * named operation, and since the method returns nothing, the outcome arrives on cb: onResponse
	 * with result bytes, or onError with an error type code and message.
	 */
	public static native void arkadeCancelExit(byte[] req, backend.Callback cb);
	
	public static native void arkadeCompleteExit(byte[] req, backend.Callback cb);
	
	public static native void arkadeRenewVtxos(byte[] req, backend.Callback cb);
	
	public static native void arkadeStartExit(byte[] req, backend.Callback cb);
	
	public static native void backendBackgroundExecute(byte[] req, backend.Callback cb);
	
	public static native void backendPause(byte[] req, backend.Callback cb);
	
	public static native void backendResume(byte[] req, backend.Callback cb);
	
	public static native void backendStatus(byte[] req, backend.Callback cb);
	
	/**
	 * Unlike the callback calls, the Bluetooth state getter and setter exchange a plain string
	 * directly and report failure by throwing.
	 */
	public static native String bluetoothGetState() throws Exception;
	
	public static native void bluetoothSetState(String state) throws Exception;
	
	public static native void brokersBeginSession(byte[] req, backend.Callback cb);
	
	public static native void brokersCancelBuyOrder(byte[] req, backend.Callback cb);
	
	public static native void brokersCancelSellOrder(byte[] req, backend.Callback cb);
	
	public static native void brokersCompleteSession(byte[] req, backend.Callback cb);
	
	public static native void brokersConfirmBuyPayment(byte[] req, backend.Callback cb);
	
	public static native void brokersConfirmSellDeposit(byte[] req, backend.Callback cb);
	
	public static native void brokersEndSession(byte[] req, backend.Callback cb);
	
	public static native void brokersGetBuyQuote(byte[] req, backend.Callback cb);
	
	public static native void brokersGetSellQuote(byte[] req, backend.Callback cb);
	
	public static native void brokersGetSessionStatus(byte[] req, backend.Callback cb);
	
	public static native void brokersGetTradeConfig(byte[] req, backend.Callback cb);
	
	public static native void brokersGetVerificationLink(byte[] req, backend.Callback cb);
	
	public static native void brokersListBrokers(byte[] req, backend.Callback cb);
	
	public static native void brokersListOrders(byte[] req, backend.Callback cb);
	
	public static native void brokersPlaceBuyOrder(byte[] req, backend.Callback cb);
	
	public static native void brokersPlaceSellOrder(byte[] req, backend.Callback cb);
	
	public static native void brokersValidateSellOrderField(byte[] req, backend.Callback cb);
	
	/**
	 * getCommit and setCommit also exchange a plain string directly, with no request bytes and no
	 * callback.
	 */
	public static native String getCommit();
	
	public static native void lightningConnectNode(byte[] req, backend.Callback cb);
	
	public static native void lightningParseConnector(byte[] req, backend.Callback cb);
	
	/**
	 * The stream calls return a StreamHandle right away while recv keeps receiving responses or
	 * errors. Calling cancel() on the returned handle ends the running procedure.
	 */
	public static native backend.StreamHandle nearbyFindPaymentRequest(byte[] req, backend.RecvStream recv);
	
	public static native void nearbyGetNearbyStatus(byte[] req, backend.Callback cb);
	
	/**
	 * This call is synchronous: the raw APDU bytes go in and the response bytes come back as the
	 * return value, with no callback involved.
	 */
	public static native byte[] nearbyProcessApdu(byte[] apdu);
	
	public static native backend.StreamHandle nearbySharePaymentRequest(byte[] req, backend.RecvStream recv);
	
	/**
	 * Takes no arguments and returns nothing, so it carries no data in either direction; it only
	 * signals the native side.
	 */
	public static native void nearbyStatusChanged();
	
	public static native backend.StreamHandle notificationsWatchNotifications(byte[] req, backend.RecvStream recv);
	
	public static native void peripheryBluetoothStart(byte[] req, backend.Callback cb);
	
	public static native void peripheryBluetoothStatus(byte[] req, backend.Callback cb);
	
	public static native void peripheryConnectBluetooth(byte[] req, backend.Callback cb);
	
	public static native void peripheryDisconnectBluetooth(byte[] req, backend.Callback cb);
	
	public static native void peripheryPeripheralStatus(byte[] req, backend.Callback cb);
	
	public static native void seedCreateDeviceKeySeedBackup(byte[] req, backend.Callback cb);
	
	public static native void seedCreateSeedBackup(byte[] req, backend.Callback cb);
	
	public static native void seedReplaceSeed(byte[] req, backend.Callback cb);
	
	public static native void seedRestoreSeedFromDeviceKey(byte[] req, backend.Callback cb);
	
	public static native void seedSeedStatus(byte[] req, backend.Callback cb);
	
	public static native void setCommit(String commit);
	
	public static native void signersDecodeAirgappedExport(byte[] req, backend.Callback cb);
	
	public static native void signersEncodeSignablePSBT(byte[] req, backend.Callback cb);
	
	public static native void signersGetSignerXPub(byte[] req, backend.Callback cb);
	
	public static native void signersNextAccountNumber(byte[] req, backend.Callback cb);
	
	public static native void signersPrepareDeviceForMultisig(byte[] req, backend.Callback cb);
	
	public static native void signersSignerInit(byte[] req, backend.Callback cb);
	
	public static native void signersSignerStatus(byte[] req, backend.Callback cb);
	
	public static native void signersSignerVerify(byte[] req, backend.Callback cb);
	
	public static native void signersSubmitSignedPSBT(byte[] req, backend.Callback cb);
	
	/**
	 * StartBackend initializes the backend.
	 */
	public static native void startBackend(String dataDir, String network, String loggerLevel, bindings.GoEnvironmentInterface environment, String uuid, byte[] getEnvProtoValue) throws Exception;
	
	/**
	 * StopBackend stops the backend.
	 */
	public static native void stopBackend() throws Exception;
	
	public static native void uiConfigDeleteUIConfig(byte[] req, backend.Callback cb);
	
	public static native void uiConfigGetUIConfig(byte[] req, backend.Callback cb);
	
	public static native void uiConfigGetUIMetadata(byte[] req, backend.Callback cb);
	
	public static native void uiConfigSetUIConfig(byte[] req, backend.Callback cb);
	
	/**
	 * Like nearbyStatusChanged, it carries no data in either direction and only signals the native
	 * side.
	 */
	public static native void usbUpdate();
	
	public static native void walletAccountBalances(byte[] req, backend.Callback cb);
	
	public static native void walletAddAccount(byte[] req, backend.Callback cb);
	
	public static native void walletBitcoinPrice(byte[] req, backend.Callback cb);
	
	public static native void walletChainStatus(byte[] req, backend.Callback cb);
	
	public static native void walletDeleteAccount(byte[] req, backend.Callback cb);
	
	public static native void walletEstimateFee(byte[] req, backend.Callback cb);
	
	public static native void walletGetAccountValueHistory(byte[] req, backend.Callback cb);
	
	public static native void walletGetLightningPaymentStatus(byte[] req, backend.Callback cb);
	
	public static native void walletGetLightningReceiveStatus(byte[] req, backend.Callback cb);
	
	public static native void walletGetLnurlWithdrawStatus(byte[] req, backend.Callback cb);
	
	public static native void walletGetNote(byte[] req, backend.Callback cb);
	
	public static native void walletGetReceiveAddress(byte[] req, backend.Callback cb);
	
	public static native void walletListAccounts(byte[] req, backend.Callback cb);
	
	public static native void walletParsePaymentRequest(byte[] req, backend.Callback cb);
	
	public static native void walletPreviewTransaction(byte[] req, backend.Callback cb);
	
	public static native void walletRenameAccount(byte[] req, backend.Callback cb);
	
	public static native void walletRequestLnurlPayInvoice(byte[] req, backend.Callback cb);
	
	public static native void walletSendTransaction(byte[] req, backend.Callback cb);
	
	public static native void walletSetNote(byte[] req, backend.Callback cb);
	
	public static native void walletSignMessage(byte[] req, backend.Callback cb);
	
	public static native void walletStartLnurlWithdraw(byte[] req, backend.Callback cb);
	
	/**
	 * Stands for a stream handle held on the native side. Calling cancel() on it goes into native
	 * code, which uses refnum to find the real object.
	 */
	private static final class proxyStreamHandle implements Seq.Proxy, backend.StreamHandle {
		/**
		 * Identifies the native object. It is final, so one proxy always refers to the same native
		 * object.
		 */
		private final int refnum;
		
		/**
		 * Raises the native reference count before the proxy is handed back across the boundary,
		 * then returns refnum so the native side can look the object up.
		 */
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		/**
		 * Registers the proxy with Seq.trackGoRef, so the native reference it holds is tracked and
		 * can be released once the Java proxy is no longer reachable.
		 */
		proxyStreamHandle(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void cancel();
	}
	
	/**
	 * Same reference pattern as proxyStreamHandle. Both send and stop throw, so a failure on the
	 * native side surfaces to the Java caller as an exception.
	 */
	private static final class proxySendStream implements Seq.Proxy, backend.SendStream {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxySendStream(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void send(byte[] data) throws Exception;
		
		@Override public native void stop() throws Exception;
	}
	
	/**
	 * Lets Java push responses and errors into a receiver implemented on the native side, using
	 * the same refnum tracking as the other proxies.
	 */
	private static final class proxyRecvStream implements Seq.Proxy, backend.RecvStream {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyRecvStream(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onError(long typ, String err);
		
		@Override public native void onResponse(byte[] data);
	}
	
	/**
	 * Lets Java deliver onResponse or onError to a callback implemented on the native side. It
	 * follows the same refnum registration and counting as the other proxies.
	 */
	private static final class proxyCallback implements Seq.Proxy, backend.Callback {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onError(long typ, String err);
		
		@Override public native void onResponse(byte[] data);
	}
}
