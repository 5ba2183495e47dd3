package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressRuntimeException;

/**
 * Signals that the jar archive cannot be accepted for execution because the
 * jar archive fails to be fully signed by a trusted certificate.
 * Additionally, if the jar is signed, if that signature is not valid.
 *
 */
public class InvalidJarException extends IngressRuntimeException {

	/**
	 * String identifying the key for an invalid file.
	 */
	public static final String INVALID_JAR_FILE = "invalidJarFile";

	/**
	 * String identifying the key for an invalid provider certificate.
	 */
	public static final String INVALID_PROVIDER_CERT = "invalidproviderCertificate";

	/**
	 * String identifying the key for an invalid signer.
	 */
	public static final String INVALID_SIGNER = "invalidSigner";

	/**
	 * String identifying the key for an unsigned jar.
	 */
	public static final String JAR_NOT_SIGNED = "jarNotSigned";

	/**
	 * String identifying the key for unsigned classes.
	 */
	public static final String UNSIGNED_CLASSES = "unsignedClasses";

	/**
	 * String identifying the key for invalid jar entry encountered.
	 */
	public static final String NOT_JAR_ENTRY = "notJarEntry";

	/**
	 * Fixed so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -6789754408138291725L;

	/**
	 * Creates an exception without a message.
	 */
	public InvalidJarException() {
		super();
	}

	/**
	 * Sets a user-defined exception message with arguments that which formats
	 * according to {@link java.text.MessageFormat}
	 *
	 * @param messageKey The message key.
	 * @param arguments  The arguments used for formatting.
	 */
	public InvalidJarException(String messageKey, Object... arguments) {
		// The arguments fill MessageFormat placeholders in the message for the key.
		super(messageKey, arguments);
	}

	/**
	 * Sets a user-defined exception message with arguments and an underlying
	 * cause that formats according to {@link java.text.MessageFormat}
	 *
	 * @param messageKey The message key.
	 * @param cause      A <code>null</code> value is permitted, and indicates
	 *                   that the cause is nonexistent or unknown.
	 * @param arguments  The arguments used for formatting.
	 */
	public InvalidJarException(String messageKey, Throwable cause, Object... arguments) {
		// When more arguments follow a Throwable, this overload is the more specific match, so the
		// Throwable still becomes the cause.
		super(messageKey, cause, arguments);
	}

	/**
	 * Sets a user-defined exception message and an underlying cause.
	 *
	 * @param messageKey The message key.
	 * @param cause      The cause. (A <code>null</code> value is permitted, and
	 *                   indicates that the cause is nonexistent or unknown.)
	 */
	public InvalidJarException(String messageKey, Throwable cause) {
		// For (key, cause), Java picks this fixed-arity constructor over the varargs one, so a
		// Throwable passed second is kept as the cause and is not used as a format argument.
		super(messageKey, cause);
	}

	/**
	 * Sets a user-defined exception message.
	 *
	 * @param messageKey The message key.
	 */
	public InvalidJarException(String messageKey) {
		super(messageKey);
	}

	/**
	 * Sets the cause of the exception.
	 *
	 * @param cause The cause. (A <code>null</code> value is permitted, and
	 *              indicates that the cause is nonexistent or unknown.)
	 */
	public InvalidJarException(Throwable cause) {
		super(cause);
	}

	@Override
	protected String getBundlePackage() {
		// Reports the package of IngressRuntimeException, not this class's own package; the key
		// constants above belong with that package.
		return IngressRuntimeException.class.getPackage().getName();
	}

}
