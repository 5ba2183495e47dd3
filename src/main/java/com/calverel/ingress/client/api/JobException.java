package com.calverel.ingress.client.api;

/**
 * An exception thrown during an operation associated with an execution job.
 */
public class JobException extends EkmException {
    /**
     * Inside this class this enum hides EkmException.Reason, so Reason here always means the job
     * reasons.
     */
    public enum Reason {
        JOB_NOT_FOUND("job.not.found"),
        JOB_GENERAL_ERROR("job.general.error");

        private String reason;

        private Reason(final String message) {
            this.reason = message;
        }

        @Override
        public String toString() {
            return reason;
        }
    }

    private static final long serialVersionUID = -6338596667161088647L;

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param cause the cause
     */
    public JobException(final Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new exception with the provided reason key and arguments.
     *
     * @param reason the reason key
     * @param arguments the message arguments
     */
    public JobException(final Reason reason, final Object... arguments) {
        // Passes the key string, so EkmException's String-based constructors run rather than the
        // ones taking EkmException.Reason.
        super(reason.toString(), arguments);
    }

    /**
     * Constructs a new exception with the provided reason key and arguments.
     *
     * @param reason the reason key
     * @param cause the cause
     * @param arguments the message arguments
     */
    public JobException(Reason reason, final Exception cause, final Object... arguments) {
        super(reason.toString(), cause, arguments);
    }
}
