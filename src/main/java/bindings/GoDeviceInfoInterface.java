package bindings;

public interface GoDeviceInfoInterface {
	
	String identifier();
	
	/**
	 * The trailing underscore is needed because interface is a reserved word in Java.
	 */
	long interface_();
	
	boolean isBluetooth();
	
	/**
	 * Open opens a connection to the device.
	 */
	bindings.GoReadWriteCloserInterface open() throws Exception;
	
	String product();
	
	long productID();
	
	String serial();
	
	long usagePage();
	
	long vendorID();
}
