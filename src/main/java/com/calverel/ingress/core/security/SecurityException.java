package com.calverel.ingress.core.security;

import com.calverel.ingress.core.CoreRuntimeException;

/**
 * A class used to detail security problems.
 * 
 */
public class SecurityException extends CoreRuntimeException {

	/** Invalid session exception key. */
	public static final String INVALID_SESSION = "invalidSession";

	/** License not available exception key. */
	public static final String LICENSE_NOT_AVAILABLE = "licenseNotAvailable";

	/** License not released exception key. */
	public static final String LICENSE_NOT_RELEASED = "licenseNotReleased";

	/**
	 * Upgrade session license failed to release - update done on client cannot continue under single session. Shutdown
	 * and restart client.
	 */
	public static final String UPGRADE_LICENSE_RELEASE_FAILURE = "upgradeLicenseReleaseFailure";

	/** Maximum logins exceeded exception key. */
	public static final String MAXIMUM_LOGINS_EXCEEDED = "maxLoginsExceeded";

	/** Permission denied exception key. */
	public static final String PERMISSION_DENIED = "permissionDenied";

	/** User logged in key. */
	public static final String USER_LOGGED_IN = "userLoggedIn";

	/** No security callback handler. */
	public static final String NO_CALLBACK_HANDLER = "noCallbackHandler";

	/** Unsupported security callback payload. */
	public static final String UNSUPPORTED_CALLBACK = "unsupportedCallback";

	/** Constant serial version ID. */
	private static final long serialVersionUID = 4013537213819189051L;

	/**
	 * Constructor.
	 */
	public SecurityException() {

		// Within this package this name hides java.lang.SecurityException. Code elsewhere needs an
		// explicit import to pick this one.
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            The exception message or a key into a resource bundle.
	 */
	public SecurityException(String message) {

		// For a call with a single String, Java picks this constructor over the varargs one, so no
		// empty args array is passed.
		super(message);
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            The exception message or a key into a resource bundle.
	 * @param args
	 *            Arguments used to create the exception message from the resource bundle file.
	 */
	public SecurityException(String message, Object... args) {

		// A call with a String and a Throwable binds to the (String, Throwable) constructor. The
		// Throwable becomes the cause, not a message argument.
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
	public SecurityException(String message, Throwable cause) {

		// Use the varargs overload below when a cause and message arguments are both needed.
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
	public SecurityException(String message, Throwable cause, Object... args) {

		super(message, cause, args);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            The root cause of the exception.
	 */
	public SecurityException(Throwable cause) {

		// Without a message, the text comes from the superclass handling of the cause.
		super(cause);
	}
}
