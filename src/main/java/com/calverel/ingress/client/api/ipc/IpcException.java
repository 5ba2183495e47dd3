/*
 * Exception type for the inter-process layer that adds no state of its own and passes every
 * constructor form straight to EkmException.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.EkmException;

public class IpcException extends EkmException {

	private static final long serialVersionUID = 2393046490975587473L;

	public IpcException(String message) {
		super(message);
	}

	public IpcException(Exception e) {
		super(e);
	}

	/**
	 * Message, cause and logCommands are handed on unchanged, and EkmException decides how
	 * logCommands are used.
	 */
	public IpcException(String message, Exception cause, Object... logCommands) {
		super(message, cause, logCommands);
	}

	public IpcException(String message, Object... logCommands) {
		super(message, logCommands);
	}

	public IpcException(Reason reason, Object... logCommands) {
		super(reason, logCommands);
	}

	public IpcException(Reason reason, Exception cause, Object... logCommands) {
		super(reason, cause, logCommands);
	}

}
