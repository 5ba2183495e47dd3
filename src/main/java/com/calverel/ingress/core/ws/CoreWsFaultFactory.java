package com.calverel.ingress.core.ws;

import com.calverel.ingress.core.ws.types.FaultInfo;
import com.calverel.ingress.core.ws.types.SecurityFaultInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Factory for creating JAX-WS faults out of core exceptions.
 * 
 */
public class CoreWsFaultFactory {

	/**
	 * Creates a repository fault from an exception.
	 * 
	 * @param message
	 *            The fault message.
	 * @param exception
	 *            The exception cause.
	 * @return RepositoryFault The repository fault.
	 */
	public static RepositoryFault createRepositoryFault(String message, Throwable exception) {

		FaultInfo fi = createFaultInfo(new FaultInfo(), message, exception);

		// The fault receives only the message and the info. Cause details travel as text inside
		// the fault info.
		return (new RepositoryFault(message, fi));
	}

	/**
	 * Creates a security fault from an exception.
	 * 
	 * @param message
	 *            The fault message.
	 * @param exception
	 *            The exception cause.
	 * @return SecurityFault The security fault.
	 */
	public static SecurityFault createSecurityFault(String message, Throwable exception) {

		// Defaults to neither the no-license flag nor the too-many-connections flag.
		return (createSecurityFault(message, exception, false));
	}

	/**
	 * Creates a security fault from an exception.
	 * 
	 * @param message
	 *            The fault message.
	 * @param exception
	 *            The exception cause.
	 * @param noLicense
	 *            Indicates if a <code>SecurityException.LICENSE_NOT_AVAILABLE</code> exception.
	 * @return SecurityFault The security fault.
	 */
	public static SecurityFault createSecurityFault(String message, Throwable exception, boolean noLicense) {

		return (createSecurityFault(message, exception, noLicense, false));
	}

	/**
	 * Creates a security fault from an exception.
	 * 
	 * @param message
	 *            The fault message.
	 * @param exception
	 *            The exception cause.
	 * @param noLicense
	 *            Indicates if a <code>SecurityException.LICENSE_NOT_AVAILABLE</code> exception.
	 * @param tooManyConnections
	 *            Indicates <code>SecurityException.MAXIMUM_LOGINS_EXCEEDED</code> or any other exception/reason where
	 *            the total number of allowed connections is exceeded.
	 * @return SecurityFault The security fault.
	 */
	public static SecurityFault createSecurityFault(String message, Throwable exception, boolean noLicense,
			boolean tooManyConnections) {

		// This cast is valid because createFaultInfo returns the same object it was given.
		SecurityFaultInfo sfi = (SecurityFaultInfo)createFaultInfo(new SecurityFaultInfo(), message, exception);

		sfi.setNoLicense(noLicense);
		sfi.setTooManyConnections(tooManyConnections);

		return (new SecurityFault(message, sfi, exception));
	}

	/**
	 * Creates a base exception given an exception.
	 * 
	 * @param fault
	 *            The fault info to populate.
	 * @param message
	 *            The fault message.
	 * @param exception
	 *            The exception cause.
	 * @return FaultInfo The fault info.
	 */
	public static FaultInfo createFaultInfo(FaultInfo fault, String message, Throwable exception) {

		// The exception must not be null; otherwise this throws NullPointerException.
		fault.setExceptionClass(exception.getClass().getName());
		fault.setExceptionMessage(exception.getMessage());

		Throwable ex = exception;

		// Each pass overwrites the root cause fields, so the deepest cause is kept. With no cause,
		// the root cause is the exception itself.
		while (ex != null) {

			fault.setRootCauseClass(ex.getClass().getName());
			fault.setRootCauseMessage(ex.getMessage());

			ex = ex.getCause();
		}

		StringWriter sw = new StringWriter();
		// printStackTrace writes the whole chain, including the "Caused by" sections.
		exception.printStackTrace(new PrintWriter(sw));

		fault.setStackTrace(sw.toString());

		return (fault);
	}
}
