package com.calverel.ingress.commons.fts.client;

/**
 * The interface to use to monitor a file transfer.
 */
public interface TransferMonitor {

	/**
	 * Callback for this monitor to observe progress of the transfer.
	 * @param progress Number of bytes transferred so far
	 */
	public void handleBytesTransferred(long progress);
	
	/**
	 * Callback when the transfer has completed
	 */
	public void handleTransferComplete();
}
