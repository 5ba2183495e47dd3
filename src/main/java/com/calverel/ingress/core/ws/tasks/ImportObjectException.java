package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.core.CoreException;

/**
 * Raised when an import fails; the key selects a message from the resource database.
 */
public class ImportObjectException extends CoreException {
	private static final long	serialVersionUID	= 7432147939490970934L;

	/**
	 * Resource key used when no model is given for an import.
	 */
	public static final String	NO_MODEL_SPECIFIED	= "ws.noModelSpecified";
	/**
	 * Resource key for a failed import. Its arguments are the task name, the cause's simple name,
	 * the destination and a detail string.
	 */
	public static final String	IMPORT_FAILED		= "ws.importFailed";

	/**
	 * Constructor.
	 */
	public ImportObjectException() {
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
	public ImportObjectException(String key, Object... args) {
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
	public ImportObjectException(String key, Throwable cause, Object... args) {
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
	public ImportObjectException(String key, Throwable cause) {
		super(key, cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            The resource key for this exception.
	 */
	public ImportObjectException(String key) {
		super(key);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            The exception that was passed into us from a lower layer.
	 */
	public ImportObjectException(Throwable cause) {
		super(cause);
	}
}
