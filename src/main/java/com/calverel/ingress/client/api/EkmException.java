package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;

import org.apache.commons.logging.Log;

/**
 * An exception thrown during an operation associated with an EKM server.
 */
public class EkmException extends IngressException {
    /**
     * Each constant carries a dotted key, and the Reason constructors below pass that key to the
     * superclass as the message.
     */
    public enum Reason {
        INVALID_IPC_INTERFACE("invalid.ipc.interface"),
        INVALID_WORKSPACE("invalid.workspace"),
        INVOCATION_FAILED("invocation.failed"),
        START_IPC_FAILED("start.ipc.failed");

        private String reason;

        private Reason(final String message) {
            this.reason = message;
        }

        /**
         * Returns the key, not the constant name, so this string is what the superclass receives.
         */
        @Override
        public String toString() {
            return reason;
        }
    }

    private static final long serialVersionUID = 780580476582167955L;

    private String serverException;
    /**
     * Stays 0 unless setStatusCode is called. getServerErrorDetails prints it as the HTTP status
     * code.
     */
    private int statusCode;
    private String serverErrorMessage;
    private String serverRootCause;
    private String serverRootCauseMessage;
    private String serverStackTrace;

    private Log log = LogFactory.getLogger(getClass());

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message the detail message
     */
    public EkmException(final String message) {
        super(message);
    }

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param cause the cause
     */
    public EkmException(final Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new exception with the specified message and cause.
     *
     * @param message a message explaining the exception condition
     * @param cause the cause
     * @param arguments the message arguments
     */
    public EkmException(final String message, final Exception cause, final Object... arguments) {
        super(message, cause, arguments);
    }

    /**
     * Constructs a new exception with the specified message.
     *
     * @param message a message explaining the exception condition
     * @param arguments the message arguments
     */
    public EkmException(final String message, final Object... arguments) {
        super(message, arguments);
    }

    /**
     * Constructs a new exception with the provided reason key and arguments.
     *
     * @param reason the reason key
     * @param arguments the message arguments
     */
    public EkmException(final Reason reason, final Object... arguments) {
        super(reason.toString(), arguments);
    }

    /**
     * Constructs a new exception with the provided reason key and arguments.
     *
     * @param reason the reason key
     * @param cause the cause
     * @param arguments the message arguments
     */
    public EkmException(final Reason reason, final Exception cause, final Object... arguments) {
        super(reason.toString(), cause, arguments);
    }

    /**
     * The root-cause message is appended only when a server error message is present. A root-cause
     * message alone never shows here. Example: super message "Open failed", error "Denied" and
     * root cause "Timeout" give three lines.
     */
    @Override
    public String getMessage() {
        StringBuffer buffer = new StringBuffer(super.getMessage());
        String message = getServerErrorMessage();
        if (message != null) {
            buffer.append("\n");
            buffer.append(message);
            message = getServerRootCauseMessage();
            if (message != null) {
                buffer.append("\n");
                buffer.append(message);
            }
        }
        return buffer.toString();
    }

    public String getServerException() {
        return serverException;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public String getServerRootCause() {
        return serverRootCause;
    }

    public String getServerRootCauseMessage() {
        return serverRootCauseMessage;
    }

    public String getServerStackTrace() {
        return serverStackTrace;
    }

    public void setServerException(String exception) {
        this.serverException = exception;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public void setServerErrorMessage(String error) {
        this.serverErrorMessage = error;
    }

    public void setServerRootCause(String rootCause) {
        this.serverRootCause = rootCause;
    }

    public void setServerRootCauseMessage(String rootCauseMessage) {
        this.serverRootCauseMessage = rootCauseMessage;
    }

    public void setServerStackTrace(String stackTrace) {
        this.serverStackTrace = stackTrace;
    }

    /**
     * Null fields print as the text "null", since StringBuffer.append(String) writes that for
     * null. Each field gets its own tab-indented line, and the stack trace comes last.
     */
    public String getServerErrorDetails() {

        // Build the error details string
        StringBuffer buffer = new StringBuffer("HTTP Status Code: ");
        buffer.append(statusCode);
        buffer.append("\n\t");
        buffer.append("Server error: ");
        buffer.append(serverException);
        buffer.append("\n\t");
        buffer.append("Server error message: ");
        buffer.append(serverErrorMessage);
        buffer.append("\n\t");
        buffer.append("Server root cause: ");
        buffer.append(serverRootCause);
        buffer.append("\n\t");
        buffer.append("Server root cause message: ");
        buffer.append(serverRootCauseMessage);
        buffer.append("\n\t");
        buffer.append("Server stack trace:\n");
        buffer.append(serverStackTrace);

        return buffer.toString();
    }

    /**
     * Every call writes the server details to the error log. Each string conversion of this
     * exception, including one made while logging it, logs them again.
     */
    @Override
    public String toString() {
        String superString = super.toString();

        // Log the server error details
        log.error(getServerErrorDetails());

        return superString;
    }

    protected String getBundlePackage() {
        return "com.calverel.ingress.client.api";
    }
}
