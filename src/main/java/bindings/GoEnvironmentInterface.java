package bindings;

/**
 * Platform services the backend calls into: Bluetooth, attached devices and the nearby radio.
 */
public interface GoEnvironmentInterface {
	
	/**
	 * BluetoothConnect requests that the peripheral with the given address be connected.
	 */
	void bluetoothConnect(String peripheralAddr);
	
	/**
	 * BluetoothDisconnect requests that the peripheral with the given address be disconnected.
	 */
	void bluetoothDisconnect(String peripheralAddr, boolean forget);
	
	void bluetoothStart();
	
	void close() throws Exception;
	
	/**
	 * DeviceInfoAt returns the d-th DeviceInfo.
	 */
	bindings.GoDeviceInfoInterface deviceInfoAt(long d);
	
	/**
	 * Count of devices reachable through deviceInfoAt.
	 */
	long deviceInfoCount();
	
	/**
	 * NearbyRadio returns the environment's nearby radio-control interface.
	 */
	bindings.GoNearbyRadioInterface nearbyRadio();
}
