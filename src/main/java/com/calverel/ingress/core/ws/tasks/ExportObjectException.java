package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.core.CoreException;

/**
 * Raised when an export fails; the key selects a message from the resource database.
 */
public class ExportObjectException extends CoreException {
	private static final long	serialVersionUID	= 4066404451954056044L;

	/**
	 * Resource key for a failed export.
	 */
	public static final String	EXPORT_FAILED		= "ws.exportFailed";

	/**
	 * Constructor.
	 */
	public ExportObjectException() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            The resource key for this exception.
	 * @param args
	 *            An array of data items to fill-in any place holders in the foreign resource database.
	 */
	public ExportObjectException(String key, Object... args) {
		super(key, args);
	}

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            The resource key for this exception.
	 * @param cause
	 *            The exception that was passed into us from a lower layer.
	 * @param args
	 *            An array of data items to fill-in any place holders in the foreign resource database.
	 */
	public ExportObjectException(String key, Throwable cause, Object... args) {
		super(key, cause, args);
	}

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            The resource key for this exception.
	 * @param cause
	 *            The exception that was passed into us from a lower layer.
	 */
	public ExportObjectException(String key, Throwable cause) {
		super(key, cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            The exception that was passed into us from a lower layer.
	 */
	public ExportObjectException(Throwable cause) {
		super(cause);
	}
}
