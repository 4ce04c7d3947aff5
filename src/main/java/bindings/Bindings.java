/*
 * Holds the native setup for the bindings package, the nearby radio status bit values, and proxies
 * for native objects that implement this package's interfaces. Loading the class loads the native
 * library and runs _init once, and Backend touches this class before its own setup. Each proxy
 * keeps a reference number, registers it with Seq when constructed and raises its count in
 * incRefnum before being passed back, while every interface method goes straight to native code.
 * The environment leads to the other objects: it hands out device info entries, whose open yields
 * a connection, and the nearby radio, whose scan and advertise calls take the central and
 * peripheral callbacks.
 */
package bindings;

import go.Seq;

public abstract class Bindings {
	static {
		// Must come before _init, because _init is native and cannot be linked until the library
		// is loaded.
		Seq.touch(); // for loading the native library
		_init();
	}
	
	private Bindings() {} // uninstantiable
	
	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	
	private static native void _init();
	
	/**
	 * Each NearbyStatus constant is a distinct power of two from 1 to 64, so status() can combine
	 * them with bitwise OR. For example, 67 = 64 + 2 + 1 means NfcEnabled, PermissionGranted and
	 * PoweredOn are all set, and a single bit is tested as (status & NearbyStatusNfcEnabled) != 0.
	 */
	public static final long NearbyStatusCentralSupported = 8L;
	
	public static final long NearbyStatusHceSupported = 32L;
	
	public static final long NearbyStatusNfcEnabled = 64L;
	
	public static final long NearbyStatusOSSupported = 16L;
	
	public static final long NearbyStatusPeripheralSupported = 4L;
	
	public static final long NearbyStatusPermissionGranted = 2L;
	
	/**
	 * Status bits, as reported by GoNearbyRadioInterface.status().
	 */
	public static final long NearbyStatusPoweredOn = 1L;
	
	/**
	 * Wraps a connection implemented on the native side. read, write and close all throw, so I/O
	 * failures reach Java as exceptions.
	 */
	private static final class proxyGoReadWriteCloserInterface implements Seq.Proxy, bindings.GoReadWriteCloserInterface {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoReadWriteCloserInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void close() throws Exception;
		
		@Override public native byte[] read(long bufferSize) throws Exception;
		
		@Override public native long write(byte[] data) throws Exception;
	}
	
	/**
	 * Lets Java drive a radio implemented on the native side. Calls that start or move data throw
	 * on failure, while the stop, disconnect, HCE and status calls do not.
	 */
	private static final class proxyGoNearbyRadioInterface implements Seq.Proxy, bindings.GoNearbyRadioInterface {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoNearbyRadioInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void connect(String address, long timeoutMs, String serviceUUID, String rxUUID, String txUUID) throws Exception;
		
		@Override public native void disconnect(String address, long reason);
		
		@Override public native void disconnectCentral(String address);
		
		@Override public native void notify(String address, byte[] data, long tickCount) throws Exception;
		
		@Override public native void setHceActive(boolean on);
		
		@Override public native void startAdvertising(String serviceUUID, String rxUUID, String txUUID, bindings.GoNearbyPeripheralCallback cb) throws Exception;
		
		@Override public native void startScan(String rxUUID, bindings.GoNearbyCentralCallback cb) throws Exception;
		
		@Override public native long status();
		
		@Override public native void stopAdvertising();
		
		@Override public native void stopScan();
		
		@Override public native void write(String address, long characteristic, byte[] value, long tickCount) throws Exception;
	}
	
	/**
	 * Proxy through which Java reports peripheral role events to a native callback, such as a
	 * central becoming ready with its MTU, inbound writes and advertising failure.
	 */
	private static final class proxyGoNearbyPeripheralCallback implements Seq.Proxy, bindings.GoNearbyPeripheralCallback {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoNearbyPeripheralCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onAdvertisingFailed(String message);
		
		@Override public native void onCentralGone(String address);
		
		@Override public native void onCentralReady(String address, long mtu);
		
		@Override public native void onWrite(String address, byte[] value);
	}
	
	/**
	 * Proxy through which Java reports central role events to a native callback, such as scan
	 * results with RSSI, connections, notifications and disconnects with a status and message.
	 */
	private static final class proxyGoNearbyCentralCallback implements Seq.Proxy, bindings.GoNearbyCentralCallback {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoNearbyCentralCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onAdvertisement(String address, long rssi);
		
		@Override public native void onConnected(String address, long mtu, long timeoutMs);
		
		@Override public native void onDisconnected(String address, long status, String message);
		
		@Override public native void onNotify(String address, long tickCount, byte[] value);
		
		@Override public native void onScanFailed(String message);
	}
	
	/**
	 * Wraps the environment when it is implemented on the native side. Only close throws; the
	 * Bluetooth requests and lookups return without reporting failure.
	 */
	private static final class proxyGoEnvironmentInterface implements Seq.Proxy, bindings.GoEnvironmentInterface {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoEnvironmentInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void bluetoothConnect(String peripheralAddr);
		
		@Override public native void bluetoothDisconnect(String peripheralAddr, boolean forget);
		
		@Override public native void bluetoothStart();
		
		@Override public native void close() throws Exception;
		
		/**
		 * Pairs with deviceInfoCount: the count bounds the index d used to walk the devices one by
		 * one.
		 */
		@Override public native bindings.GoDeviceInfoInterface deviceInfoAt(long d);
		
		@Override public native long deviceInfoCount();
		
		@Override public native bindings.GoNearbyRadioInterface nearbyRadio();
	}
	
	/**
	 * Wraps device details held natively. The identity getters return values directly, while open
	 * throws if the connection cannot be made.
	 */
	private static final class proxyGoDeviceInfoInterface implements Seq.Proxy, bindings.GoDeviceInfoInterface {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyGoDeviceInfoInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native String identifier();
		
		@Override public native long interface_();
		
		@Override public native boolean isBluetooth();
		
		@Override public native bindings.GoReadWriteCloserInterface open() throws Exception;
		
		@Override public native String product();
		
		@Override public native long productID();
		
		@Override public native String serial();
		
		@Override public native long usagePage();
		
		@Override public native long vendorID();
	}
}
