package com.calverel.ingress.commons.fts.client;

/**
 * Listener interface to receive notifications about the status of transfers.
 */
public interface TransferEventListener {

	/**
	 * Callback method the client calls during a transfer.
	 * @param event Transfer event received
	 */
	public void handleTransferEvent(TransferEvent event);
}
