package com.calverel.ingress.commons.fts.server;

import com.calverel.ingress.commons.fts.FileManagerException;

import java.util.Map;

/**
 * This interface provides a uniform method that can be used to log the user
 * in and out. As authentication methods vary, an object (such as a token) must can be
 * returned to store and share with future authentication requests without
 * having to re-authenticate.
 *
 * @param <T> the type of object returned by the a successful login (usually a token object)
 */
public interface Authenticator<T> {

    /**
     * User authentication, for example by username/password or token.
     *
     * @param props a map of user/password properties
     * @return an object to store and share account credentials.
     * @throws FileManagerException
     */
    T login(Map<String, String> props) throws FileManagerException;

    /**
     * Clears the user credentials for the authenticated user.
     *
     * @param login is the user account
     */
    void logout(String login);

    /**
     * Returns the username associated with the authentication token.
     *
     * @param token an authentication token
     * @return the username associated with the authentication token
     */
    String getUserFromToken(String token);

    /**
     * Deletes the authenication token.
     *
     * @param token an authentication token
     */
    void logoutToken(String token);

}
