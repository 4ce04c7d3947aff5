/*
 * Defines the radio control that nearby code relies on. startScan and connect drive the central
 * role and report through GoNearbyCentralCallback, startAdvertising serves the peripheral role
 * through GoNearbyPeripheralCallback, and status returns the Bindings status bits.
 */
package bindings;

public interface GoNearbyRadioInterface {
	
	void connect(String address, long timeoutMs, String serviceUUID, String rxUUID, String txUUID) throws Exception;
	
	void disconnect(String address, long reasonTick);
	
	void disconnectCentral(String address);
	
	void notify(String address, byte[] value, long ticks) throws Exception;
	
	void setHceActive(boolean enabled);
	
	void startAdvertising(String serviceUUID, String rxUUID, String txUUID, bindings.GoNearbyPeripheralCallback cb) throws Exception;
	
	void startScan(String serviceUUID, bindings.GoNearbyCentralCallback cb) throws Exception;
	
	/**
	 * Status returns the radio's status bits (see the NearbyStatus constants in Bindings).
	 */
	long status();
	
	void stopAdvertising();
	
	void stopScan();
	
	void write(String address, long idx, byte[] data, long ticks) throws Exception;
}
