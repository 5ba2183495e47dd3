/*
 * Checked keyed exception whose message text comes from the errors bundle in IngressException's
 * package, which is also this class's own package.
 */
package com.calverel.ingress.commons;

public class CommonsException extends IngressException {
	private static final long serialVersionUID = 1L;

	public CommonsException() {
		super();
	}

	public CommonsException(String key, Object... params) {
		super(key, params);
	}

	public CommonsException(String key, Throwable e) {
		super(key, e);
		
	}

	public CommonsException(String key, Throwable e, Object... params) {
		super(key, e, params);
	}

	public CommonsException(Throwable e) {
		super(e);
	}

	@Override
	protected String getBundlePackage() {
		return IngressException.class.getPackage().getName();
	}
}
