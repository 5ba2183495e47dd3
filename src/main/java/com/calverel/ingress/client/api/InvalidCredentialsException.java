package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.ws.ErrorInfo;

/**
 * The server error details are set only here, from ErrorInfo.
 */
public class InvalidCredentialsException extends ConnectionException {
    
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new Exception with the specified details.
     *
     * @param message a message explaining the exception condition
     * @param url endpoint the server URL being connected to
     * @param errorInfo contains the server error details
     */
    public InvalidCredentialsException(final String message, final String url,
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
        String serverMessage = getServerErrorMessage();
        // Prefers the server's message and falls back to the composed superclass message only when
        // the server sent none.
        return serverMessage == null ? super.getMessage() : serverMessage;
    }
}
