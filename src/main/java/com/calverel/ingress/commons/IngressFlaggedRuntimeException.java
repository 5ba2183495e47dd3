/*
 * Unchecked keyed exception that also carries the FlaggedException marker, so callers can pick it
 * out with instanceof. Its messages come from the same errors bundle package as
 * IngressRuntimeException.
 */
package com.calverel.ingress.commons;

public class IngressFlaggedRuntimeException extends IngressRuntimeException implements FlaggedException {
	private static final long serialVersionUID = 1L;

	public IngressFlaggedRuntimeException() {
		super();
	}

	public IngressFlaggedRuntimeException(String key) {
		super(key);
	}

	public IngressFlaggedRuntimeException(String key, Object... params) {
		super(key, params);
	}

	public IngressFlaggedRuntimeException(String key, Throwable e) {
		super(key, e);
	}

	public IngressFlaggedRuntimeException(String key, Throwable e, Object... params) {
		super(key, e, params);
	}

	public IngressFlaggedRuntimeException(Throwable e) {
		super(e);
	}

	@Override
	protected String getBundlePackage() {
		return IngressRuntimeException.class.getPackage().getName();
	}
}
