/*
 * Unchecked counterpart of IngressException with the same handling of key, parameters and detail
 * key. Its text is built through MessageUtils each time getMessage is called.
 */
package com.calverel.ingress.commons;

import com.calverel.ingress.commons.utils.MessageUtils;

import java.util.Locale;

public class IngressRuntimeException extends RuntimeException implements
		IngressExceptionDetails {

	private static final long serialVersionUID = -1L;

	private Object[] params;
	private String key;

	public IngressRuntimeException() {
		super();
	}

	public IngressRuntimeException(String key) {
		super(key);
		this.key = key;
	}

	public IngressRuntimeException(String key, Object... params) {
		this(key);
		this.params = params;
	}

	public IngressRuntimeException(String key, Throwable cause) {
		super(key, cause);
		this.key = key;
	}

	public IngressRuntimeException(String key, Throwable cause, Object... params) {
		this(key, cause);
		this.params = params;
	}

	public IngressRuntimeException(Throwable cause) {
		super(cause);
	}

	public static IngressRuntimeException create(Exception e) {
		// An existing IngressRuntimeException is returned as the same instance, so repeated calls
		// never nest wrappers; any other exception is wrapped with a null key.
		if (e instanceof IngressRuntimeException) {
			return (IngressRuntimeException) e;
		} else {
			return new IngressRuntimeException(e);
		}
	}
	
	@Override
	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

	public String getLocalizedMessage(Locale locale) {
		return MessageUtils.getExceptionMessage(this, locale);
	}

	@Override
	public String getMessage() {
		return getLocalizedMessage();
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDetailKey() {
		String dkey = null;
		if (key != null) {
			dkey = this.key + "_detail";
		}
		return dkey;
	}
	
	@Override
	public Object[] getParams() {
		return params;
	}

	@Override
	public String getBundleBasename() {
		// Unlike IngressException, there is no fallback for a null package here; a subclass
		// returning null makes the StringBuffer constructor throw NullPointerException.
		String pkg = getBundlePackage();

		StringBuffer sb = new StringBuffer(pkg);
		sb.append(".");
		sb.append(RESOURCE_NAME);
		return sb.toString();
	}

	/**
	 * The default bundle package is this class's own, giving a basename ending in ".errors";
	 * subclasses override it to point elsewhere.
	 */
	protected String getBundlePackage() {
		return IngressRuntimeException.class.getPackage().getName();
	}

	public String messageFromKey(Locale locale) {
		return MessageUtils.getExceptionMessage(this, locale);
	}

}
