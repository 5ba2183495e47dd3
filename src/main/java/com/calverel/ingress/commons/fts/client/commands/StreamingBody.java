package com.calverel.ingress.commons.fts.client.commands;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * Interface specifying a streaming entity.
 * 
 */
public interface StreamingBody extends ContentBody {

	/**
	 * Cancel the writing of this entity.
	 */
	void cancelTransfer();

	/**
	 * The checksum for the data that was written to the output stream. Value is
	 * null if writeTo has not been called
	 *
	 * @return Checksum value representing the data that was written by #writeTo
	 */
	String getChecksum();

	/**
	 * Get the offset used to seek into the resource.
	 * 
	 * @return the offset for the written contents
	 */
	long getOffset();

	/**
	 * Set the offset to write the entity contents from.
	 * 
	 * @param offset the value of the offset
	 */
	void setOffset(long offset);

	/**
	 * Set the number of bytes to write to the socket.
	 * 
	 * @param bytesToWrite the value of bytesToWrite
	 */
	void setBytesToWrite(int bytesToWrite);
}
