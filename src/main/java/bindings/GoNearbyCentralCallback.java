package bindings;

/**
 * Implemented by the scanning side; events for each peripheral are keyed by its address string.
 */
public interface GoNearbyCentralCallback {
	
	/**
	 * OnAdvertisement reports that an advertising peripheral was discovered.
	 */
	void onAdvertisement(String address, long rssi);
	
	/**
	 * OnConnected reports that a connection to a discovered peripheral succeeded.
	 */
	void onConnected(String address, long mtu, long timeoutMs);
	
	/**
	 * OnDisconnected reports that a connected peripheral disconnected.
	 */
	void onDisconnected(String address, long status, String message);
	
	/**
	 * OnNotify delivers an inbound notification from a connected peripheral.
	 */
	void onNotify(String address, long timeoutMs, byte[] value);
	
	/**
	 * OnScanFailed reports that a scan request could not be honored by the radio.
	 */
	void onScanFailed(String message);
}
