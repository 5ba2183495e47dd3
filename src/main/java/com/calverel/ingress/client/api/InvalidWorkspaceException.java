package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.ws.ErrorInfo;

/**
 * An exception thrown when a workspace is invalid.
 */

public class InvalidWorkspaceException extends ConnectionException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new Exception with the specified details.
     *
     * @param message a message explaining the exception condition
     * @param url endpoint the server URL being connected to
     * @param errorInfo contains the server error details
     */
    public InvalidWorkspaceException(final String message, final String url,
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
        // Returns the server message. When ErrorInfo carried no message, EkmException's
        // composed text is used instead.
        final String serverMessage = getServerErrorMessage();
        return serverMessage != null ? serverMessage : super.getMessage();
    }
}
