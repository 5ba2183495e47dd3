package com.calverel.ingress.core;

import com.calverel.ingress.commons.IngressRuntimeException;

/**
 * Unchecked exception for core operations; the message is a key into the core package's
 * resource bundle (the runtime twin of {@link CoreException}).
 */
public class CoreRuntimeException extends IngressRuntimeException {
	private static final long serialVersionUID = 1L;

	public CoreRuntimeException() {
		super();
	}

	public CoreRuntimeException(String key) {
		super(key);
	}

	public CoreRuntimeException(String key, Object... params) {
		super(key, params);
	}

	public CoreRuntimeException(String key, Throwable e) {
		super(key, e);
	}

	public CoreRuntimeException(String key, Throwable e, Object... params) {
		super(key, e, params);
	}

	public CoreRuntimeException(Throwable e) {
		super(e);
	}

	/**
	 * Message keys resolve against the resource bundle in the core package.
	 */
	@Override
	protected String getBundlePackage() {
		return CoreRuntimeException.class.getPackage().getName();
	}
}
