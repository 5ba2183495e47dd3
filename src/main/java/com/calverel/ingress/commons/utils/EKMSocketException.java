/*
 * Signals a failure in socket communication with the server. Most constructors pass a message, a
 * cause or both straight to the superclass. The Reason constructor instead passes one of the
 * enum's fixed keys, with format parameters. getBundlePackage names the package of
 * IngressException.
 */
package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressException;

/**
 * Checked exception for failures in socket communication with the server.
 *
 */
public class EKMSocketException extends IngressException {
    private static final long serialVersionUID = 1L;

    public EKMSocketException() {
    }

    public EKMSocketException(String message, Throwable cause) {
        super(message, cause);
    }

    public EKMSocketException(String message, Throwable cause, Object... messageParams) {
        super(message, cause, messageParams);
    }

    public EKMSocketException(Throwable cause) {
        super(cause);
    }

    /**
     * Only the reason's key string reaches the superclass, followed by messageParams. For example,
     * UNKNOWN_HOST with a host name passes "socket.unknownHost" and that name.
     */
    public EKMSocketException(Reason reason, Object... messageParams) {
        super(reason.getKey(), messageParams);
    }

    @Override
    protected String getBundlePackage() {
        // Resolves to the package of IngressException, not this class's package.
        return IngressException.class.getPackage().getName();
    }

    public enum Reason {

        COMMUNICATION_TO_SERVER_FAILED("socket.communicationFailed"),
        COMMAND_EXECUTION_FAILED("socket.commandFailed"),
        UNKNOWN_HOST("socket.unknownHost");

        private String key;

        Reason(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
