package com.calverel.ingress.core.ws;

public interface SecurityControllerConstants
{
    /**
     * This names a SecurityManager class in this package, not java.lang.SecurityManager.
     */
    String CLASS_NAME = "com.calverel.ingress.core.ws.SecurityManager";

    String METHOD_IS_SESSION_VALID = "isSessionValid";
    String METHOD_SET_WORKSPACE = "setWorkspace";

    /**
     * All authentication endpoints hang off this prefix, so changing it moves them together.
     */
    String REST_PATH = "/ekm/api/authentication";
    String REST_LOGIN = REST_PATH + "/login";
    String REST_AUTHENTICATE = REST_PATH + "/authenticate";
    String REST_AUTH_SIG = REST_PATH + "/authenticateSig";
    String REST_LOGOUT = REST_PATH + "/logout";
    String REST_SWITCH_WORKSPACE = REST_PATH + "/switchworkspace";
    String REST_VALIDATE_SESSION = REST_PATH + "/validsession";
    String REST_LOGGED_IN = REST_PATH + "/loggedin";
    String REST_INVALIDATE = REST_PATH + "/invalidate";
    String REST_VERSION = REST_PATH + "/version";
    String REST_WORKSPACE_CFG = REST_PATH + "/workspaceconfig";

    // The top-level server version number supported by this client.
    String SERVER_VERSION = "18.2";
    
}
