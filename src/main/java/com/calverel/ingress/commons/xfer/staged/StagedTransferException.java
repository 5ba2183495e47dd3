/*
 * Checked failure for staged transfers; each constructor only forwards to JobException, which
 * handles keys, variables and causes, as when reset() throws it with getResetErrorKey().
 */
package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.job.JobException;

public class StagedTransferException extends JobException {

	private static final long serialVersionUID = -4386680219716979001L;

	public StagedTransferException() {
		super();
	}

	public StagedTransferException(String key, Object... variables) {
		super(key, variables);
	}

	public StagedTransferException(String key, Throwable cause) {
		super(key, cause);
	}

	public StagedTransferException(String message, Throwable cause,
			Object... variables) {
		super(message, cause, variables);
	}

	public StagedTransferException(Throwable cause) {
		super(cause);
	}

}
