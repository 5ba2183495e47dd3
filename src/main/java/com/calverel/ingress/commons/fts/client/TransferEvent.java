package com.calverel.ingress.commons.fts.client;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to encapsulate a transfer event
 */
public class TransferEvent extends EventObject {

	private static final long serialVersionUID = -72303963167110277L;
	
	/**
	 * Upload type event
	 */
	public static final int UPLOAD = 1;
	
	/**
	 * Download type event
	 */
	public static final int DOWNLOAD = 2;
	
	/**
	 * Exception event
	 */
	public static final int EXCEPTION = 0;

	/**
	 * Data transfer started
	 */
	public static final int STARTED = 1;

	/**
	 * Progress of data transfer
	 */
	public static final int PROGRESS = 2;

	/**
	 * Data transfer completed
	 */
	public static final int COMPLETED = 3;

	/**
	 * File transfer canceled
	 */
	public static final int CANCELED = 4;

	/**
	 * Waiting on response
	 */
	public static final int WAITING_ON_RESPONSE = 6;

	/**
	 * Type of event (upload or download)
	 */
	private int type;
	
	/**
	 * Reason for the file transfer event
	 */
	private int reason;
	
	/**
	 * Number of bytes transfered for this event
	 */
	private long bytesXfrd;
	
	/**
	 * Exception associated with this event
	 */
	private Exception exception;
	
	/**
	 * Map of data associated with this transfer event
	 */
	private Map<String, String> data = new HashMap<>();

	/**
	 * Public constructor for event
	 * @param source Source of the event
	 */
	public TransferEvent(Object source) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}

	/**
	 * Adds custom data to the transfer event
	 * @param key   Name of the key
	 * @param value Value of the key
	 */
	public void addData(String key, String value) {
		// A repeated key replaces the earlier value, and HashMap also accepts null keys and
		// values.
		data.put(key, value);
	}
	
	/**
	 * Returns the number of bytes transferred
	 * @return Number of bytes transferred
	 */
	public long getBytesTransferred() {
		return bytesXfrd;
	}

	/**
	 * Map containing custom data associated with event.
	 * Keys of this map are specific to the transfer event type. Listeners should
	 * always check for the existence of a key before acting upon it, even within
	 * categories of events.
	 * @return The data associated with the transfer event
	 * @see TransferEvent#getType()
	 */
	public Map<String, String> getData() {
		// This is the live map, not a copy, so changes made by one listener are seen by the
		// others.
		return data;
	}

	/**
	 * Returns the exception associated with the transfer event if one is available.
	 * This is generated when the event type is an exception type (see {@link #isExceptionEvent()}.
	 * @return Exception raised by another thread
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * The reason the transfer event happened
	 * @return The reason for the transfer event
	 * @see TransferEvent#getType()
	 */
	public int getReason() {
		return reason;
	}
	
	/**
	 * Returns the type of event
	 * @return One of {@link #UPLOAD} or {@link #DOWNLOAD}
	 */
	public int getType() {
		// This is 0 until setType runs, which is neither UPLOAD nor DOWNLOAD.
		return type;
	}

	/**
	 * Indicates this event as an exception event. Another process (thread)
	 * raised an event which was caught by this one. This protocol allows
	 * for the downstream delivery to all registered listeners of transfer
	 * events.
	 * @return True if this event is an exception event
	 */
	public boolean isExceptionEvent() {
		// The reason field defaults to 0, so an event whose reason was never set reports as an
		// exception event. STARTED shares the value 1 with UPLOAD; compare reasons only against
		// reason constants.
		return reason == EXCEPTION;
	}

	/**
	 * Sets the number of bytes transferred by this event
	 * @param bytesXfrd Number of bytes transferred
	 */
	public void setBytesTransferred(long bytesXfrd) {
		this.bytesXfrd = bytesXfrd;
	}

	/**
	 * Sets the exception to be delivered in the event.
	 * @param exception Exception which occurred in upstream process.
	 */
	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Sets the reason the transfer event occurred.
	 * @param reason One of STARTED, PROGRESS, COMPLETED, CANCELED or EXCEPTION
	 */
	public void setReason(int reason) {
		this.reason = reason;
	}
	
	/**
	 * Sets the type of transfer event
	 * @param type One of {@link #UPLOAD} or {@link #DOWNLOAD}
	 */
	public void setType(int type) {
		this.type = type;
	}
}
