package com.calverel.ingress.core;

import com.calverel.ingress.commons.IngressException;

/**
 * Exception class for core operations.
 * 
 */
public class CoreException extends IngressException {

	/** Constant serial version ID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public CoreException() {

		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            The exception message or a key into a resource bundle.
	 * @param args
	 *            Arguments used to create the exception message from the resource bundle file.
	 */
	public CoreException(String message, Object... args) {

		// The message is taken as a bundle key, and args fill in its placeholders.
		super(message, args);
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            The exception message or a key into a resource bundle.
	 * @param cause
	 *            The root cause of the exception.
	 */
	public CoreException(String message, Throwable cause) {

		super(message, cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            The exception message or a key into a resource bundle.
	 * @param cause
	 *            The root cause of the exception.
	 * @param args
	 *            Arguments used to create the exception message from the resource bundle file.
	 */
	public CoreException(String message, Throwable cause, Object... args) {

		super(message, cause, args);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            The root cause of the exception.
	 */
	public CoreException(Throwable cause) {

		super(cause);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calverel.ingress.commons.IngressException#getBundlePackage()
	 */
	@Override
	protected String getBundlePackage() {

		// Message keys resolve against the resource bundle in this class's package. Subclasses in
		// other packages that don't override this still use the core package bundle.
		return (CoreException.class.getPackage().getName());
	}
}
