/*
 * Unchecked keyed exception in which each constructor forwards unchanged to
 * IngressRuntimeException. Its messages come from the bundle named by this class's package
 * followed by ".errors".
 */
package com.calverel.ingress.commons;

public class CommonsRunTimeException extends IngressRuntimeException {
	private static final long serialVersionUID = 1L;

	public CommonsRunTimeException() {
		super();
	}

	public CommonsRunTimeException(String key) {
		super(key);
	}

	public CommonsRunTimeException(String key, Object... params) {
		super(key, params);
	}

	public CommonsRunTimeException(String key, Throwable e) {
		super(key, e);
	}

	public CommonsRunTimeException(String key, Throwable e, Object... params) {
		super(key, e, params);
	}

	public CommonsRunTimeException(Throwable e) {
		super(e);
	}

	@Override
	protected String getBundlePackage() {
		return CommonsRunTimeException.class.getPackage().getName();
	}
}
