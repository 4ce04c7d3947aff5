package backend;

/**
 * Returned by streaming Backend calls; cancel() ends that stream's procedure.
 */
public interface StreamHandle {
	
	/**
	 * Cancel cancels the running procedure.
	 */
	void cancel();
}
