/*
 * Accessors shared by the checked and unchecked keyed exceptions, so code can read the key,
 * parameters, bundle basename and cause from either kind.
 */
package com.calverel.ingress.commons;

import java.util.Locale;

public interface IngressExceptionDetails {
	public static final String RESOURCE_NAME = "errors";

	public String getKey();

	public String getDetailKey();

	public Object[] getParams();

	public String getBundleBasename();
	
	public Throwable getCause();
	
	public String getLocalizedMessage(Locale locale);
}
