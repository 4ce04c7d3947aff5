package backend;

/**
 * Receives the result of one request-style Backend call.
 */
public interface Callback {
	
	/**
	 * OnError reports the error type and message.
	 */
	void onError(long typ, String err);
	
	/**
	 * OnResponse hands off the response data.
	 */
	void onResponse(byte[] data);
}
