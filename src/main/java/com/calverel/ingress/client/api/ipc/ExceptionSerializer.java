/*
 * Flattens exceptions into string-keyed maps of class name, message, root cause and stack trace so
 * they can be sent to another process. The EkmException path also carries the server-side messages
 * and falls back to the last connection error when the exception has no cause. It sets three
 * boolean flags that tell invalid credentials, missing licence and session limits apart, and the
 * connection variant adds the workspace on top.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.InvalidCredentialsException;
import com.calverel.ingress.client.api.NoLicenseAvailableException;
import com.calverel.ingress.client.api.TooManySessionsException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Serialization of application exceptions into maps for transmission.
 */
class ExceptionSerializer {

	public final static String EXCEPTION = "exception";
	public final static String MESSAGE = "message";
	public final static String SERVER_ERROR_MSG = "serverErrorMsg";
	public final static String SERVER_ROOT_MSG = "serverRootMsg";
	public final static String SERVER_STACK_TRACE = "serverStackTrace";
	public final static String ROOT_CAUSE = "rootCause";
	public final static String STACK_TRACE = "stackTrace";

	public final static String NO_LICENSE = "noLicense";
	public final static String TOO_MANY_CONNECTIONS = "tooManyConnections";
	public final static String INVALID_CREDENTIALS = "invalidCredentials";

	/**
	 * Serialize exception and stack trace.
	 */
	static Map<String, Object> serializeConnectionException(ConnectionException e) {
		Map<String, Object> map = serializeEkmException(e);
		String workspace = e.getWorkspace();
		if (workspace != null) {
			// The workspace key is present only when the exception names a workspace.
			map.put("workspace", workspace);
		}
		return map;
	}

	static Map<String, Object> serializeEkmException(EkmException e) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(EXCEPTION, e.getClass().getName());
		map.put(MESSAGE, e.getMessage());

		Throwable rootCause = e.getCause();

		String serverErrorMessage = e.getServerErrorMessage();
		// The server fields are always present, and an empty string marks a missing value.
		map.put(SERVER_ERROR_MSG, serverErrorMessage != null ? serverErrorMessage : "");
		
		String serverRootCauseMessage = e.getServerRootCauseMessage();
		map.put(SERVER_ROOT_MSG, serverRootCauseMessage != null ? serverRootCauseMessage : "");
		
		String serverStackTrace = e.getServerStackTrace();
		map.put(SERVER_STACK_TRACE, serverStackTrace != null ? serverStackTrace : "");

		if (rootCause == null) {
			int attempts = 0;
			// Asks ConnectionFactory up to three times, because the check passes for attempts 0, 1
			// and 2.
			while (rootCause == null && attempts++ < 3) {
				rootCause = ConnectionFactory.getLastConnectionError();
			}
		}
		if (rootCause != null) {
			map.put(ROOT_CAUSE, rootCause.getClass().getName());
			StringBuffer message = new StringBuffer(String.valueOf(rootCause.getMessage()));
			// The root cause message replaces the exception's own message, and a null message
			// becomes the text "null" through String.valueOf.
			map.put(MESSAGE, message.toString());

			// The three flags are written only for these cause types; for any other cause the keys
			// are absent.
			if (rootCause instanceof InvalidCredentialsException) {
				map.put(NO_LICENSE, false);
				map.put(TOO_MANY_CONNECTIONS, false);
				map.put(INVALID_CREDENTIALS, true);
			} else if (rootCause instanceof NoLicenseAvailableException) {
				map.put(NO_LICENSE, true);
				map.put(TOO_MANY_CONNECTIONS, false);
				map.put(INVALID_CREDENTIALS, false);
			} else if (rootCause instanceof TooManySessionsException) {
				map.put(NO_LICENSE, false);
				map.put(TOO_MANY_CONNECTIONS, true);
				map.put(INVALID_CREDENTIALS, false);
			}
		} else {
			/**
			 * No root cause was found; wait briefly before capturing the stack trace.
			 */
			try {
				Thread.sleep(333L);
			} catch (Exception e2) {
			}
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(os));
		// The stack trace text is decoded with the platform default charset, which is the one
		// PrintStream used to encode it.
		map.put(STACK_TRACE, new String(os.toByteArray(), Charset.defaultCharset()));
		
		return map;
	}

	static Map<String, Object> serializeException(Exception e) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(EXCEPTION, e.getClass().getName());
		map.put(MESSAGE, e.getMessage());

		Throwable rootCause = e.getCause();
		if (rootCause != null) {
			map.put(ROOT_CAUSE, rootCause.getClass().getName());
			// The root cause message is appended on a new line, so "failed" with cause "timeout"
			// becomes "failed\ntimeout"; a null message on either side appears as "null".
			StringBuffer message = new StringBuffer(String.valueOf(map.remove(MESSAGE)));
			message.append("\n").append(rootCause.getMessage());
			map.put(MESSAGE, message.toString());
		}

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(os));
		map.put(STACK_TRACE, new String(os.toByteArray(), Charset.defaultCharset()));
		
		return map;
	}
}
