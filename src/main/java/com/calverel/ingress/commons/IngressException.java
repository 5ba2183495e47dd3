/*
 * Base checked exception that carries a message key and parameters instead of fixed text.
 * getMessage and getLocalizedMessage build the text through MessageUtils from the key, the
 * parameters and the bundle basename. A subclass chooses that bundle through the result of its
 * getBundlePackage.
 */
package com.calverel.ingress.commons;

import com.calverel.ingress.commons.utils.MessageUtils;

import java.util.Locale;

public abstract class IngressException extends Exception implements
		IngressExceptionDetails {

	private static final long serialVersionUID = -4063847336175053440L;

	public static final String ENABLE_USER_FAILED = "enableUserFailed";
	public static final String DISABLE_USER_FAILED = "disableUserFailed";

	private Object[] params;
	private String key;

	public IngressException() {
		super();
	}

	public IngressException(String key, Object... params) {
		// The key also becomes the raw Throwable message, but getMessage is overridden, so callers
		// see the localized text instead.
		super(key);
		this.key = key;
		this.params = params;
	}

	public IngressException(String key, Throwable cause) {
		super(key, cause);
		this.key = key;
	}

	public IngressException(String key, Throwable cause, Object... params) {
		this(key, cause);
		this.params = params;
	}

	public IngressException(Throwable cause) {
		// Building from a cause alone leaves key and params null, so getDetailKey also returns
		// null.
		super(cause);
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
		// Uses the default locale, and the lookup runs on every call rather than once at
		// construction.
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
			// For example, key "enableUserFailed" gives the detail key "enableUserFailed_detail".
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
		String pkg = getBundlePackage();

		// A null package falls back to the concrete class's package. For example,
		// "com.calverel.ingress.commons" gives "com.calverel.ingress.commons.errors".
		if (pkg == null) {
			pkg = getClass().getPackage().getName();
		}

		StringBuffer sb = new StringBuffer(pkg);
		sb.append(".");
		sb.append(RESOURCE_NAME);
		return sb.toString();
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	protected abstract String getBundlePackage();

	public String messageFromKey(Locale locale) {
		return MessageUtils.getExceptionMessage(this, locale);
	}

	protected void setKey(String key) {
		this.key = key;
	}

}
