/*
 * Exception type for the servo application: each constructor hands its message key, optional cause
 * and format arguments unchanged to IngressException. The only added behaviour is
 * getBundlePackage, covered by its own Javadoc.
 */
package com.calverel.ingress.servo;

import com.calverel.ingress.commons.IngressException;

public class ApplicationException extends IngressException {

	private static final long serialVersionUID = -5513116245661705956L;
	public static final String OPEN_REPORT_ERROR = "open.report.error";
	
	public ApplicationException() {
		
	}

	public ApplicationException(String key, Object... objects) {
		super(key, objects);
	}
	
	public ApplicationException(String key, Throwable t, Object... objects) {
		super(key, t, objects);
	}

	public ApplicationException(String key, Throwable t) {
		super(key, t);
		
	}

	public ApplicationException(Throwable t) {
		super(t);
		
	}
	
	/**
	 * Returns this class's own package, com.calverel.ingress.servo, as the bundle package for keys
	 * such as OPEN_REPORT_ERROR.
	 */
	@Override
	protected String getBundlePackage() {
		return ApplicationException.class.getPackage().getName();
	}
}
