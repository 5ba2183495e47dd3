package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.TransferEventListener;
import com.calverel.ingress.commons.fts.client.TransferMonitor;

/**
 * Interface representing a remote file operation.
 * 
 */
public interface ITransferCommand<T, R> extends TransferMonitor {

	/**
	 * Add a TransferEventListener that will be notified of events.
	 * 
	 * @param listener the TransferEventListener to add
	 */
	void addProgressListener(TransferEventListener listener);

	/**
	 * Cancel transfer of this command (if in progress).
	 * 
	 * @throws FileManagerException if the transfer cannot be canceled
	 */
	void cancelTransfer() throws FileManagerException;

	/**
	 * Get the current transfer offset.
	 *
	 * @return the offset in bytes
	 */
	long getOffset();

	/**
	 * Get the current progress.
	 *
	 * @return the number of bytes transferred
	 *
	 * @see #getOffset()
	 */
	long getProgress();

	/**
	 * Get the remote path.
	 *
	 * @return the remote path for the transfer.
	 */
	String getRemotePath();

	/*
	 * (non-Javadoc)
	 *
	 * @see com.calverel.ingress.commons.fts.client.TransferMonitor#handleBytesTransferred(long)
	 */
	@Override
	void handleBytesTransferred(long numBytes);

	/**
	 * Handle the transfer completing. Clients which spawn their own thread
	 * need to invoke this method when the transfer completes.
	 */
	@Override
	void handleTransferComplete();

	/**
	 * Return boolean representing whether the transfer has been canceled.
	 * 
	 * @return {@code true} if canceled
	 * 
	 * @see #cancelTransfer()
	 */
	boolean isCanceled();

	/**
	 * Wait for completion of the command.
	 *
	 * @throws InterruptedException if the current thread is interrupted while
	 * waiting
	 */
	void join() throws InterruptedException;

	/**
	 * Ping the server.
	 *
	 * @throws FileManagerException if the ping fails
	 */
	void ping() throws FileManagerException;

	/**
	 * Remove a TransferEventListener so that it is no longer notified of
	 * transfer events.
	 *
	 * @param listener the TransferEventListener to remove
	 */
	void removeProgressListener(TransferEventListener listener);

	/**
	 * Set the progress of this command.
	 *
	 * @param progress the number of bytes transferred
	 *
	 * @see #getProgress()
	 */
	void setProgress(long progress);

	/**
	 * Set the total length of the command.
	 *
	 * @param totalLength the total file size for this transfer
	 */
	void setTotalLength(long totalLength);
}
