package bindings;

/**
 * Implemented by the advertising side; events for each central are keyed by its address.
 */
public interface GoNearbyPeripheralCallback {
	
	/**
	 * OnAdvertisingFailed reports that the radio could not start advertising.
	 */
	void onAdvertisingFailed(String message);
	
	/**
	 * OnCentralGone reports that the central session keyed by address is no longer active.
	 */
	void onCentralGone(String address);
	
	/**
	 * OnCentralReady reports that a central has connected and negotiated an MTU.
	 */
	void onCentralReady(String address, long mtu);
	
	/**
	 * OnWrite delivers an inbound write from a central session.
	 */
	void onWrite(String address, byte[] data);
}
