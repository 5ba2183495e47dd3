package com.calverel.ingress.client.api;

/**
 * An action for which to retrieve permissions.
 */
public enum PermissionAction {

    /** An action that specifies read permission. */
    ACCESS("access"),

    /**
     * An action that specifies the permission to checkout data to a local machine from the EKM
     * Server.
     */
    CHECKOUT("checkout"),

    /** An action that specifies create permission. */
    CREATE("create"),

    /** An action that specifies delete permission. */
    DELETE("delete"),

    /**
     * An action that specifies the permission to download data from the EKM server to a local
     * machine.
     */
    DOWNLOAD("download"),

    /** An action that specifies full control. */
    FULL_CONTROL("fullControl"),

    /** An action that specifies modify permission. */
    MODIFY("modify");

    /**
     * Same strings as the ModelSpec action constants, and returned by toString.
     */
    private String action;

    private PermissionAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }

    /**
     * Exact, case-sensitive match on the toString values. An unknown string, including
     * "lifecycle", gives null, and a null argument throws NullPointerException. Example:
     * fromString(MODIFY.toString()) returns MODIFY.
     */
    public static PermissionAction fromString(String permAction) {
        if (permAction.equals("access")) {
            return ACCESS;
        } else if (permAction.equals("checkout")) {
            return CHECKOUT;
        } else if (permAction.equals("create")) {
            return CREATE;
        } else if (permAction.equals("delete")) {
            return DELETE;
        } else if (permAction.equals("download")) {
            return DOWNLOAD;
        } else if (permAction.equals("fullControl")) {
            return FULL_CONTROL;
        } else if (permAction.equals("modify")) {
            return MODIFY;
        } else {
            return null;
        }
    }
}
