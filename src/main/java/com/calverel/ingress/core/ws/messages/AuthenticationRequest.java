/*
 * Plain data holder that Jackson fills from a JSON body through its setters and reads through its
 * getters; it carries login fields, workspace and locale choices and session options, and does no
 * checks of its own. Properties not declared here are skipped because of ignoreUnknown rather than
 * causing an error.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticationRequest {

    private String username;
    private String userArchiveId;
    private String password;
    private String authenticationToken;
    private String workspace;
    private String locale;
    /**
     * Primitive fields have no null state: when the JSON omits them, closeExistingSession stays
     * false and userType stays 0, so a missing value cannot be told apart from one sent
     * explicitly.
     */
    private boolean closeExistingSession;
    private int userType;
    private String httpSessionId;

    public String getUsername() {
        return username;
    }

    public String getUserArchiveId() {
        return userArchiveId;
    }

    public String getPassword() {
        return password;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getHttpSessionId() {
        return httpSessionId;
    }

    public String getWorkspace() {
        return workspace;
    }

    public String getLocale() {
        return locale;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Because of the is-prefix, Jackson names this property closeExistingSession, so the JSON key
     * must use that spelling.
     */
    public boolean isCloseExistingSession() {
        return closeExistingSession;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserArchiveId(String userArchiveId) {
        this.userArchiveId = userArchiveId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setHttpSessionId(String httpSessionId) {
        this.httpSessionId = httpSessionId;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCloseExistingSession(boolean closeExistingSession) {
        this.closeExistingSession = closeExistingSession;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
