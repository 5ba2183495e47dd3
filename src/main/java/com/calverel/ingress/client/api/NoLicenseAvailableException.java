package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.ws.ErrorInfo;

/**
 * An exception thrown when no license is available.
 */

public class NoLicenseAvailableException extends ConnectionException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new Exception with the specified details.
     *
     * @param message a message explaining the exception condition
     * @param url endpoint the server URL being connected to
     * @param errorInfo contains the server error details
     */
    public NoLicenseAvailableException(final String message, final String url,
            final ErrorInfo errorInfo) {
        // errorInfo must not be null, because its getters run right after the superclass
        // constructor.
        super(Reason.OPEN_FAILED, message, url);
        setServerErrorMessage(errorInfo.getMessage());
        setServerException(errorInfo.getExceptionClass());
        setServerRootCause(errorInfo.getRootCauseClass());
        setServerRootCauseMessage(errorInfo.getRootCause());
        setServerStackTrace(errorInfo.getStackTrace());
    }

    @Override
    public String getMessage() {
        // Returns only the server message, with no fallback. Unlike InvalidCredentialsException,
        // the result is null when ErrorInfo had no message.
        return getServerErrorMessage();
    }
}
