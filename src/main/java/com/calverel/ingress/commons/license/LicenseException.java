package com.calverel.ingress.commons.license;

import com.calverel.ingress.commons.IngressRuntimeException;

/**
 * <p>
 * <code>LicenseException</code> defines license specific exceptions.
 * </p>
 * 
 */
public class LicenseException extends IngressRuntimeException {

	/** Serialization version identifier */
	private static final long serialVersionUID = -6362255776763303984L;

	/** Creating license manager failure */
	public static final String CREATE_MGR_FAILED = "createManagerFailed";

	/** License service initialization failure */
	public static final String INITIALIZATION_FAILED = "initializationFailed";

	/** Negotiation failure */
	public static final String NEGOTIATION_FAILED = "negotiationFailed";

	/** Invalid license specified exception */
	public static final String INVALID_LICENSE = "invalidLicense";

	/** Invalid or missing license file exception */
	public static final String INVALID_OR_MISSING_LICENSE_FILE = "invalidOrMissing";

	/** Feature not acquired exception */
	public static final String NOT_ACQUIRED = "notAcquired";

	/**
	 * @see IngressRuntimeException#IngressRuntimeException()
	 */
	public LicenseException() {
	}

	/**
	 * @see IngressRuntimeException#IngressRuntimeException(String)
	 */
	public LicenseException(String message) {
		super(message);
	}

	/**
	 * @see IngressRuntimeException#IngressRuntimeException(String,Object...)
	 */
	public LicenseException(String message, Object... args) {
		// The message is one of the key constants above, optionally with arguments. For example,
		// CREATE_MGR_FAILED is used with the framework name as its argument.
		super(message, args);
	}

	/**
	 * @see IngressRuntimeException#IngressRuntimeException(String,Throwable)
	 */
	public LicenseException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see IngressRuntimeException#IngressRuntimeException(String,Throwable,Object...)
	 */
	public LicenseException(String message, Throwable cause, Object... args) {
		super(message, cause, args);
	}

	/**
	 * @see IngressRuntimeException#IngressRuntimeException(Throwable)
	 */
	public LicenseException(Throwable cause) {
		super(cause);
	}

	/** {@inheritDoc} */
	@Override
	protected String getBundlePackage() {
		// This returns the package of IngressRuntimeException rather than this class's own
		// package, so the license message keys resolve alongside the base exception's keys.
		return IngressRuntimeException.class.getPackage().getName();
	}
}
