/*
 * A byte stream connection to a device: read by bufferSize, write, then close.
 */
package bindings;

public interface GoReadWriteCloserInterface {
	
	void close() throws Exception;
	
	byte[] read(long bufferSize) throws Exception;
	
	long write(byte[] data) throws Exception;
}
