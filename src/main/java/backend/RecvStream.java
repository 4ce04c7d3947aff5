package backend;

/**
 * Receives each message of a stream started by a streaming Backend call.
 */
public interface RecvStream {
	
	/**
	 * OnError reports the error type and message.
	 */
	void onError(long typ, String err);
	
	/**
	 * OnResponse hands off the response data.
	 */
	void onResponse(byte[] data);
}
