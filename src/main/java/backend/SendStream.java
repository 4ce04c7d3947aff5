package backend;

/**
 * Outbound stream; call stop() once no more messages will be sent.
 */
public interface SendStream {
	
	/**
	 * Send sends the message to the other side.
	 */
	void send(byte[] data) throws Exception;
	
	/**
	 * Stop stops the stream.
	 */
	void stop() throws Exception;
}
