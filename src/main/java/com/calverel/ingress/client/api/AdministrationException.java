package com.calverel.ingress.client.api;

/**
 * An exception thrown due to failed administration operations.
 */
public class AdministrationException extends EkmException {

    /**
     * Kept fixed so that serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -4280550089485683476L;

    /**
     * Causes of administration-related exceptions.
     */
    public static enum Reason {

        /** The failed administration operations. */
        ADD_SUBGROUPS_FAILED("add.subgroups.failed"),

        ADD_USERS_FAILED("add.users.failed"),

        CREATE_MEMBER_FAILED("create.member.failed"),

        DELETE_MEMBER_FAILED("delete.member.failed"),

        MEMBER_NOT_FOUND("member.not.found"),

        REMOVE_SUBGROUPS_FAILED("remove.subgroups.failed"),

        REMOVE_USERS_FAILED("remove.users.failed"),

        RESTORE_ITEMS_FAILED("restore.items.failed"),

        SCRIPT_FAILED("script.failed");


        /**
         * Each constant carries a dotted key, and toString returns that key rather than the
         * constant name. For example, ADD_USERS_FAILED gives "add.users.failed".
         */
        private String reason;


        Reason(String reason) {
            this.reason = reason;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return reason;
        }
    }


    /**
     * Creates a new instance of the <b>AdministrationException</b> class.
     *
     * @param ex The exception that was thrown.
     */
    public AdministrationException(Exception ex) {
        super(ex);
    }

    /**
     * Creates a new instance of the <b>AdministrationException</b> class.
     *
     * @param reason     The root cause of the exception.
     * @param ex         The exception that was thrown.
     * @param properties String-object pairs to be used as parameters for
     *                   fixing the exception.
     */
    public AdministrationException(Reason reason, Exception ex, Object... properties) {
        // The key string, not the enum, is passed to the superclass. A null reason throws
        // NullPointerException here.
        super(reason.toString(), ex, properties);
    }
}
